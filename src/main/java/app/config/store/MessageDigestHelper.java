/*
 * Computes message digests of a file, an input stream or a byte array with the algorithm the
 * caller names. digestFile opens the file and hands it to digestStream, which reads it in
 * 1024-byte chunks. Every method swallows any exception, such as an unknown algorithm name or an
 * I/O error.
 */
package app.config.store;

import app.core.StringTable;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/*
 * Wrapper around MessageDigest for files, streams and byte arrays.
 * Returns null if the digest cannot be computed.
 */

public class MessageDigestHelper {
    static {
        StringTable.resolve("");
        StringTable.resolve("");
    }

    public static byte[] digestFile(String algorithm, File file) {
        FileInputStream fis = null;
        try {
            // The stream is closed here in finally, not by digestStream, so callers of
            // digestStream keep ownership of their own stream.
            fis = new FileInputStream(file);
            return digestStream(algorithm, fis);
        } catch (Exception ex) {
            return null;
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (Exception ex) {
                }
            }
        }
    }

    public static byte[] digestStream(String algorithm, InputStream in) {
        byte[] buffer = new byte[1024];
        try {
            MessageDigest digest = MessageDigest.getInstance(algorithm);
            while (true) {
                // A read of 0 bytes adds nothing and the loop goes on; only -1, the end of the
                // stream, ends the loop and produces the digest.
                int read = in.read(buffer);
                if (read > 0) {
                    digest.update(buffer, 0, read);
                }
                if (read != -1) {
                } else {
                    return digest.digest();
                }
            }
        } catch (Exception ex) {
            return null;
        }
    }

    public static byte[] digestBytes(String algorithm, byte[] data) {
        try {
            MessageDigest digest = MessageDigest.getInstance(algorithm);
            digest.update(data);
            return digest.digest();
        } catch (Exception ex) {
            return null;
        }
    }
}
