/*
 * Writes to a wrapped stream after XOR-ing each byte with a fixed key, which reverses the
 * unmasking that XorInputStream does on read. Both array overloads send their bytes one at a time
 * through write(int).
 */
package app.io;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class XorOutputStream extends FilterOutputStream {

    public final byte key;

    public XorOutputStream(OutputStream out, byte key) {
        super(out);
        this.key = key;
    }

    @Override
    public void write(int b) throws IOException {
        // Masking with 0xFF keeps the low 8 bits before the XOR; byte -1 becomes 255 and, with key
        // 0x0F, is written as 0xF0.
        out.write((b & 0xFF) ^ key);
    }

    @Override
    public void write(byte[] bytes) throws IOException {
        for (int i = 0; i < bytes.length; i++) {
            write(bytes[i]);
        }
    }

    @Override
    public void write(byte[] bytes, int off, int len) throws IOException {
        for (int i = 0; i < len; i++) {
            write(bytes[off + i]);
        }
    }
}
