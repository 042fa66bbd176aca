/*
 * Glide decoder that wraps any source in a FileResource by casting it to File; handles returns
 * true for every source, so decode relies on each source being a File.
 */
package app.io.file;

import java.io.File;
import java.io.IOException;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;

public final class FileModelLoader implements ResourceDecoder {
	@Override
	public final Resource decode(Object source, int width, int height, Options options) throws IOException {
		return new FileResource((File)source);
	}

	@Override
	public final boolean handles(Object source, Options options) throws IOException {
		return true;
	}
}
