package app.sdk.base.lib.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** Stand-in for the security SDK's value cipher: AES with a key derived from a fixed seed, Base64 text. */
public final class ValueCipher {
    private ValueCipher() {
    }

    public static String keySeed() {
        return "apmobilesecuritysdk-storage";
    }

    private static Cipher cipher(String key, int mode) throws Exception {
        byte[] k = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(k, 0, 16, "AES"));
        return cipher;
    }

    public static String encrypt(String key, String value) throws Exception {
        byte[] out = cipher(key, Cipher.ENCRYPT_MODE).doFinal(value.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    public static String decrypt(String key, String value) throws Exception {
        byte[] out = cipher(key, Cipher.DECRYPT_MODE).doFinal(Base64.decode(value, Base64.NO_WRAP));
        return new String(out, StandardCharsets.UTF_8);
    }
}
