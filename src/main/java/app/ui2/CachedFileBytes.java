package app.ui2;

import com.google.android.gms.internal.ads.a12;
import com.google.android.gms.internal.ads.c12;
import com.google.android.gms.internal.ads.e80;
import com.google.android.gms.internal.ads.o80;
import com.google.android.gms.internal.ads.yd;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Holds a cached version of the bytes of a file. {@link #readBytes} should be used to get the bytes
 * of the file, which reads them from the file system on the first call. After that these bytes are
 * cached and returned back if called again to skip the disk read.
 */
public final class CachedFileBytes {
    /**
     * The second constructor leaves cachedBytes null, so the first readBytes() goes to disk.
     */
    public final Object config;
    public Object cachedBytes;
    public final Object tag;
    public final Object file;
    public final Object backupFile;

    public CachedFileBytes(e80 backupFile, o80 file, Long config, String str) {
        cachedBytes = this;
        this.backupFile = backupFile;
        this.file = file;
        this.config = config;
        tag = str;
    }
    public CachedFileBytes(yd config, File file, File file2, File file3) {
        this.config = config;
        tag = file;
        backupFile = file3;
        this.file = file2;
    }

    /**
     * Reads the byte values from file on its first call, otherwise returns cached bytes. Returns a
     * copy of the bytes, or null if the file could not be read.
     */
    public final byte[] readBytes() {
        // Null means nothing cached yet. A failed read stores null again, so the next call retries
        // the disk.
        if (cachedBytes == null) {
            cachedBytes = readBytesFromFile((File) file);
        }
        byte[] bytes = (byte[]) cachedBytes;
        if (bytes == null) {
            return null;
        }
        // A copy is returned so callers cannot change the cached array.
        return Arrays.copyOf(bytes, bytes.length);
    }

    private static byte[] readBytesFromFile(File file) {
        FileInputStream stream = null;
        try {
            stream = new FileInputStream(file);
            ArrayList list = new ArrayList<>();
            // The chunk size starts at 256 and doubles after each non-empty chunk, capped at 8192:
            // 256, 512, 1024, 2048, 4096, 8192, 8192...
            int i = 256;
            while (true) {
                byte[] buffer = new byte[i];
                int length = buffer.length;
                int i3 = 0;
                // Fills the buffer until it is full or the stream ends. A short read does not end
                // the chunk.
                while (i3 < length) {
                    int i2 = length - i3;
                    int c = stream.read(buffer, i3, i2);
                    if (c != -1) {
                        i3 += c;
                        if (i3 == length) {
                            break;
                        }
                    } else {
                        break;
                    }
                }
                a12 chunk;
                // A chunk with zero bytes only happens at end of stream. A partly filled chunk is
                // still kept, and the next pass then reads nothing.
                if (i3 == 0) {
                    chunk = null;
                } else {
                    chunk = c12.N(buffer, 0, i3);
                }
                // still have read something
                if (chunk != null) {
                    list.add(chunk);
                    i = i + i;
                    if (i > 8192) {
                        i = 8192;
                    }
                    continue;
                }
                // nothing read
                byte[] bytes = c12.M(list).b();
                j6.h_2.a(stream);
                return bytes;
            }
        } catch (IOException e2) {
            j6.h_2.a(stream);
            return null;
        } catch (Throwable th) {
            j6.h_2.a(stream);
            throw th;
        }
    }
}
