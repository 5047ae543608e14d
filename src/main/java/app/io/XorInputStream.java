/*
 * Reads a raw deflate stream from a wrapped input, XOR-ing each incoming byte with one fixed key
 * before inflating it. fill reads up to 512 bytes into buf, unmasks them and passes them to the
 * Inflater. read switches between inflating and filling until it produces bytes or the data ends.
 * Checked exceptions are rethrown undeclared through sneakyThrow, and close ends the Inflater and
 * closes the wrapped stream once.
 */
package app.io;

import java.io.EOFException;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;
import java.util.zip.ZipException;

import app.core.StringTable;

// Inflates a raw deflate stream whose bytes are XOR-ed with a single-byte key.
public class XorInputStream extends FilterInputStream {
    /**
     * true selects raw deflate, which has no zlib header or trailing checksum.
     */
    public final Inflater inf = new Inflater(true);
    public final byte[] buf = new byte[512];
    /**
     * Number of bytes last read into buf, set by fill.
     */
    public int len;
    public final byte key;
    public boolean closed = false;
    public boolean eof = false;
    public byte[] singleByteBuf = new byte[1];
    public final byte[] skipBuffer = new byte[512];

    public XorInputStream(InputStream in, byte key) {
        super(in);
        this.key = key;
    }

    /**
     * read calls this when the Inflater needs input. If the wrapped stream ends here, fill throws
     * EOFException, so truncated data fails instead of returning -1.
     */
    public void fill() {
        try {
            this.ensureOpen();
            this.len = this.in.read(this.buf, 0, this.buf.length);
            if (this.len == -1) {
                throw new EOFException(StringTable.resolve(""));
            } else {
                for (int i = 0; i < this.len; ++i) {
                    // Unmasks the bytes in place before inflating; with key 0x5A, a stored 0x1B
                    // becomes 0x41.
                    this.buf[i] ^= key;
                }

                this.inf.setInput(this.buf, 0, this.len);
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public int available() {
        this.ensureOpen();
        // Returns 1 until the end of data has been seen, not a count of ready bytes, so a 1 does
        // not promise that read will return data.
        return this.eof ? 0 : 1;
    }

    public final void ensureOpen() {
        if (this.closed) {
            throw sneakyThrow(new IOException(StringTable.resolve("")));
        }
    }

    @Override
    public void close() throws IOException {
        if (!this.closed) {
            this.inf.end();
            this.in.close();
            this.closed = true;
        }

    }

    @Override
    public boolean markSupported() {
        return false;
    }

    @Override
    public int read() {
        this.ensureOpen();
        // Masking with 255 maps the signed byte to 0..255, so only the end of the stream returns
        // -1.
        return this.read(this.singleByteBuf, 0, 1) == -1 ? -1 : this.singleByteBuf[0] & 255;
    }

    @Override
    public int read(byte[] b, int off, int len) {
        int n;
        this.ensureOpen();
        if (b == null) {
            throw null;
        } else if (off < 0 || len < 0 || len > b.length - off) {
            throw new IndexOutOfBoundsException();
        } else if (len == 0) {
            n = 0;
        } else {
            try {
                // inflate returns 0 when it needs input, has finished, or needs a dictionary. The
                // loop refills until it gets a nonzero count and treats finished or
                // dictionary-needed as end of stream.
                do {
                    n = this.inf.inflate(b, off, len);
                    if (n != 0) {
                        break;
                    }
                    if (this.inf.finished() || this.inf.needsDictionary()) {
                        this.eof = true;
                        return -1;
                    }
                    if (this.inf.needsInput()) {
                        this.fill();
                    }
                } while (true);
            } catch (DataFormatException e) {
                // Uses a table string as the message when the exception has none.
                String s = e.getMessage();
                throw sneakyThrow(new ZipException(s != null ? s : StringTable.resolve("")));
            }
        }

        return n;
    }

    @Override
    public long skip(long n) {
        if (n < 0L) {
            throw new IllegalArgumentException(StringTable.resolve("") + n);
        } else {
            this.ensureOpen();
            // Caps the request at Integer.MAX_VALUE so it fits in an int. Skipping is done by
            // reading into skipBuffer and discarding up to 512 bytes per pass.
            int remaining = (int) Math.min(n, 2147483647L);

            int nr;
            int skipped;
            for (nr = 0; nr < remaining; nr += skipped) {
                skipped = remaining - nr;
                if (skipped > this.skipBuffer.length) {
                    skipped = this.skipBuffer.length;
                }

                skipped = this.read(this.skipBuffer, 0, skipped);
                if (skipped == -1) {
                    this.eof = true;
                    break;
                }
            }

            // This is the number of bytes actually skipped, which is less than n if the stream
            // ended first.
            return nr;
        }
    }

    // Rethrows any throwable, including checked exceptions, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
