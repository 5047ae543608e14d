package app.config.store;

import app.core.StringTable;

import java.io.File;

public class DigestUtils {

    public static String getFixedKey() {
        // 固定のキーを返す（プレースホルダー）
        return new String(
                new byte[]{(byte) 67, (byte) 72, (byte) 65, (byte) 78, (byte) 71, (byte) 69, (byte) 77, (byte) 69});
    }

    /**
     * Get the digest of a file.
     * @param file Input file
     * @return Digest of the file
     */
    public static String hashFile(File file) {
        byte[] result = MessageDigestHelper.digestFile(StringTable.resolve("K3R3"), file);
        if (result == null) {
            return null;
        }

        return HexUtils.toHex(result);
    }

    /**
     * Get the digest of a string.
     * @param data Input string
     * @return Digest of the string
     */
    public static String hashString(String data) {
        if (data == null) {
            return null;
        }

        return HexUtils.toHex(MessageDigestHelper.digestBytes(StringTable.resolve("K3R3"), data.getBytes()));
    }

    /**
     * Get the digest of bytes.
     * @param data Input bytes
     * @return Digest of the bytes
     */
    public static String hashBytes(byte[] data) {
        if (data == null || data.length == 0) {
            return null;
        }

        return HexUtils.toHex(MessageDigestHelper.digestBytes(StringTable.resolve("K3R3"), data));
    }
}
