/*
 * Holds one non-null File as a Glide resource: get returns that same file, the reported size is a
 * fixed 1, and recycle has nothing to release.
 */
package app.io.file;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.util.Preconditions;

import java.io.File;

public final class FileResource implements Resource {
	public final Object file;

	public FileResource(File file) {
		Preconditions.checkNotNull(file);
		this.file = file;
	}

	@Override
	public final Class<File> getResourceClass() {
		// Uses the runtime class of the held file, so a File subclass reports its own class.
		return (Class<File>)this.file.getClass();
	}

	@Override
	public final int getSize() {
		return 1;
	}

	@Override
	public final void recycle() {
	}

	@Override
	public final Object get() {
		return this.file;
	}
}
