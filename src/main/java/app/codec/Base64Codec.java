package app.codec;

import android.util.Base64;

/** Text form of the request signatures and keys: Base64 without line breaks. */
public final class Base64Codec {
    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.NO_WRAP);
    }
}
