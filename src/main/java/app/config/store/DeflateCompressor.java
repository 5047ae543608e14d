/*
 * Compresses a byte array, or a slice of it, with the Deflate algorithm at the highest level and
 * returns the compressed bytes; deflate just passes the whole array to deflateRange.
 */
package app.config.store;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

public class DeflateCompressor {

    public static byte[] deflate(byte[] data) throws IOException {
        return deflateRange(data, 0, data.length);
    }

    public static byte[] deflateRange(byte[] data, int offset, int length) throws IOException {
        // The true flag produces raw Deflate data without the zlib header and checksum, so a
        // reader must inflate with nowrap set as well.
        Deflater deflater = new Deflater(Deflater.BEST_COMPRESSION, true);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        DeflaterOutputStream deflaterOutputStream = new DeflaterOutputStream(byteArrayOutputStream, deflater);
        try {
            deflaterOutputStream.write(data, offset, length);
            // finish writes the remaining compressed data; end is called explicitly because a
            // Deflater handed to the stream is not ended by the stream's close.
            deflaterOutputStream.finish();
            deflaterOutputStream.flush();
        } catch (Throwable t) {
            try {
                deflaterOutputStream.close();
            } catch (IOException e) {
            }
            deflater.end();
            throw t;
        }
        try {
            deflaterOutputStream.close();
        } catch (IOException e) {
        }
        deflater.end();
        return byteArrayOutputStream.toByteArray();
    }
}
