/*
 * Wraps a message as an InputStream that is turned into bytes only when needed. While `message` is
 * set, `available` and the reads take their size and bytes from it. The first single-byte read, or
 * a bulk read with too small a buffer, copies the whole message into `byteStream`, and later reads
 * come from there. `c` instead sends whichever source is present straight to an OutputStream. Each
 * path clears the source it used, so once `message` and `byteStream` are both null the stream
 * reports 0 available and -1 on read.
 */
package app.proto.io;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.o_2;
import com.google.protobuf.q0_2;
import com.google.protobuf.z0_2;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.logging.Logger;

import wb.a0;
import wb.p_2;
import wb.r_2;

public final class MessageInputStream extends InputStream implements p_2, a0 {
    /**
     * Non-null only while nothing has been consumed yet; every read or transfer path sets it to
     * null once its bytes have gone to byteStream, to a buffer or to an output.
     */
    public q0_2 message;
    public final z0_2<?> schema;
    /**
     * Filled from the message bytes only when they cannot go out in one step; it is null before
     * that and again after `c` drains it.
     */
    public ByteArrayInputStream byteStream;

    public MessageInputStream(q0_2 message, z0_2<?> schema) {
        this.message = message;
        this.schema = schema;
    }

    @Override
    public final int available() {
        if (message != null) {
            return message.d();
        }
        else if (byteStream != null) {
            return byteStream.available();
        }
        return 0;
    }

    @Override
    public final int c(OutputStream output) throws IOException {
        int written;
        if (message != null) {
            written = message.d();
            message.g(output);
            message = null;
        }
        else if (byteStream != null) {
            // Reading the registry makes sure ProtoUtils is initialized.
            o_2 registry = ProtoUtils.globalRegistry;
            r_2.u(output, "outputStream cannot be null!");
            // byteStream is copied in 8192-byte chunks until read returns -1.
            byte[] buffer = new byte[8192];
            long total = 0L;
            while (true) {
                int read = byteStream.read(buffer);
                if (read == -1) {
                    written = (int) total;
                    // Clearing byteStream makes any later read or available report end of stream.
                    byteStream = null;
                    return written;
                }
                output.write(buffer, 0, read);
                total += (long) read;
            }
        }
        else {
            written = 0;
        }
        return written;
    }

    @Override
    public final int read() {
        if (message != null) {
            // A one-byte read cannot use the message directly, so all of its bytes are copied once
            // here and every later read is served from byteStream.
            byteStream = new ByteArrayInputStream(message.j());
            message = null;
        }
        if (byteStream != null) {
            return byteStream.read();
        }
        return -1;
    }

    @Override
    public final int read(byte[] b, int offset, int length) throws IOException {
        if (this.message != null) {
            int size = this.message.d();
            // An empty message counts as end of stream: both sources are cleared and -1 is
            // returned instead of 0.
            if (size == 0) {
                this.message = null;
                byteStream = null;
                return -1;
            }
            else if (length >= size) { // Write directly to the passed in buffer.
                Logger logger = CodedOutputStream.b;
                CodedOutputStream.b_2 output = new CodedOutputStream.b_2(b, offset, size);
                this.message.h(output);
                // Any nonzero result throws, so a partial write never returns a size.
                if (output.V() != 0) {
                    throw new IllegalStateException("Did not write as much data as expected.");
                }
                this.message = null;
                byteStream = null;
                return size;
            }
            else { // Write to a new inputstream
                // For example, size 40 with length 16: the bytes go to byteStream, this call
                // returns the first 16, and later calls read the rest.
                byteStream = new ByteArrayInputStream(message.j());
                message = null;
            }
        }
        if (byteStream != null) {
            return byteStream.read(b, offset, length);
        }
        return -1;
    }
}
