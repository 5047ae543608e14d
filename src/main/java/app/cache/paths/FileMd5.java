/*
 * Computes a hex digest of a regular file's contents. getFileMd5 streams the file through a
 * MessageDigest in 1024-byte chunks and hands the digest bytes to toHex, which renders them as
 * lowercase hexadecimal text.
 */
package app.cache.paths;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;

import app.core.StringTable;

public class FileMd5 {
    public static String getFileMd5(File files) {
        FileInputStream inputStream = null;
        // Null, missing or non-regular inputs such as directories yield null instead of an
        // exception.
        if (files == null) {
            return null;
        }
        if (!files.exists()) {
            return null;
        }
        if (!files.isFile()) {
            return null;
        }
        String digest;
        try {
            // The algorithm name comes from StringTable. An unknown name throws
            // NoSuchAlgorithmException, which the catch below turns into a null result.
            MessageDigest instance = MessageDigest.getInstance(StringTable.resolve("K3R3"));
            inputStream = new FileInputStream(files);
            byte[] buffer = new byte[1024];
            while (true) {
                int read = inputStream.read(buffer);
                // read returns -1 at end of stream, which ends the loop; each positive count feeds
                // only the bytes actually read into the digest.
                if (read > 0) {
                    instance.update(buffer, 0, read);
                    continue;
                }
                inputStream.close();
                digest = toHex(instance.digest());
                break;
            }
        } catch (Exception e) {
            // Any Exception, such as an unreadable file, closes the stream if it was opened and
            // reports null.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception ignored) {
                }
            }
            return null;
        } catch (Throwable throwable) {
            // Non-Exception throwables such as Errors still close the stream but propagate to the
            // caller.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception ignored) {
                }
            }
            throw throwable;
        }
        try {
            inputStream.close();
        } catch (Exception ignored) {
        }
        return digest;
    }

    public static String toHex(byte[] bytes) {
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            // Java bytes are signed, so adding 256 maps -128..-1 to 128..255. For example, byte -1
            // becomes 255 and prints as "ff".
            int value = bytes[i];
            if (value < 0) {
                value += 256;
            }
            // Integer.toHexString gives a single digit below 16. For such values a
            // StringTable-resolved string is appended first; byte 10 then prints that string
            // followed by "a".
            if (value < 16) {
                stringBuffer.append(StringTable.resolve("Vg=="));
            }
            stringBuffer.append(Integer.toHexString(value));
        }
        return stringBuffer.toString();
    }
}
