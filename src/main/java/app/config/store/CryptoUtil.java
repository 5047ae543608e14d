package app.config.store;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import okio.ByteString;

/** DES (ECB, PKCS5 padding) of the device query: under a given key as Base64, under the fixed key as hex. */
public final class CryptoUtil {

    public static String encodeBase64(String data, String key) {
        return Base64.encodeToString(des(data, key), Base64.NO_WRAP);
    }

    public static String encryptDes(String data) {
        return ByteString.of(des(data, DigestUtils.getFixedKey())).hex();
    }

    private static byte[] des(String data, String key) {
        try {
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES")
                    .generateSecret(new DESKeySpec(key.getBytes(StandardCharsets.UTF_8))));
            return cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
