package api.request;

import app.codec.Base64Codec;
import app.core.StringTable;
import java.nio.charset.Charset;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

/**
 * Provides utility functions for generating digital signatures and
 * later verifying them.
 * <p>
 * This class is thread-safe.
 */
public class SignatureUtils {

	public static final String keyAlgorithm = StringTable.resolve("");
	public static final String signatureAlgorithm = StringTable.resolve("");

	static {
		// Resolved at class load; the result is not kept.
		StringTable.resolve("");
	}

	/**
	 * Generates a cryptographic signature for the given string. The string
	 * is converted to a byte array using the given charset, the private key
	 * is decoded, the digital signature is generated, and the signature is
	 * encoded as text.
	 * 
	 * @param data Data to be encoded.
	 * @param charset Charset to be used to encode the data as bytes.
	 * @param privateKey Private key to be used for signing.
	 * @return Encoded signature for the given data.
	 */
	public static String signString(String data, Charset charset, String privateKey) {
		if (data == null || "".equalsIgnoreCase(data))
			throw new IllegalArgumentException(StringTable.resolve(""));
		if (charset == null)
			throw new IllegalArgumentException(StringTable.resolve(""));
		if (privateKey == null || "".equalsIgnoreCase(privateKey))
			throw new IllegalArgumentException(StringTable.resolve(""));
		
		return Base64Codec.encode(sign(data.getBytes(charset), Base64Codec.decode(privateKey)));
	}
	
	/**
	 * Verifies a cryptographic signature for the given string. The string
	 * is converted to a byte array using the given charset, and the
	 * signature is verified.
	 * 
	 * @param data Data to be encoded.
	 * @param charset Charset to be used to encode the data as bytes.
	 * @param publicKey Public key to be used for verifying.
	 * @param signature Signature for the data.
	 * @return Whether the signature is valid.
	 */
	public static boolean verifyString(String data, Charset charset, String publicKey, String signature) {
		if (data == null || "".equalsIgnoreCase(data))
			throw new IllegalArgumentException(StringTable.resolve(""));
		if (charset == null)
			throw new IllegalArgumentException(StringTable.resolve(""));
		if (publicKey == null || "".equalsIgnoreCase(publicKey))
			throw new IllegalArgumentException(StringTable.resolve(""));
		if (signature == null || "".equalsIgnoreCase(signature))
			throw new IllegalArgumentException(StringTable.resolve(""));
		
		return verify(data.getBytes(charset), Base64Codec.decode(publicKey), Base64Codec.decode(signature));
	}

	/**
	 * Verifies a cryptographic signature for the given data.
	 * @param data Original data.
	 * @param publicKey Public key to be used for verifying.
	 * @param signature Signature for the data.
	 * @return Whether the signature is valid.
	 */
	public static boolean verify(byte [] data, byte [] publicKey, byte [] signature) {
		if (data == null)
			throw new IllegalArgumentException(StringTable.resolve(""));
		if (publicKey == null)
			throw new IllegalArgumentException(StringTable.resolve(""));
		if (signature == null)
			throw new IllegalArgumentException(StringTable.resolve(""));
		
		try {
			X509EncodedKeySpec spec = new X509EncodedKeySpec(publicKey);
			KeyFactory keyFactory = KeyFactory.getInstance(keyAlgorithm);					
			PublicKey keyObject = keyFactory.generatePublic(spec);

			Signature signatureObject = Signature.getInstance(signatureAlgorithm);
			signatureObject.initVerify(keyObject);
			signatureObject.update(data);

			return signatureObject.verify(signature);
		}
		
		catch (NoSuchAlgorithmException e) {
			throw new IllegalArgumentException(e);
		}
		catch (InvalidKeyException e) {
			throw new IllegalArgumentException(e);
		}
		catch (InvalidKeySpecException e) {
			throw new IllegalArgumentException(e);
		}
		catch (SignatureException e) {
			throw new IllegalStateException(e);
		}
	}
	
	/**
	 * Generates a cryptographic signature for the given data.
	 * @param data Original data being signed.
	 * @param privateKey Private key to be used for signing.
	 * @return Digital signature for the given data.
	 */
	public static byte [] sign(byte [] data, byte [] privateKey) {
		if (data == null)
			throw new IllegalArgumentException(StringTable.resolve(""));
		if (privateKey == null)
			throw new IllegalArgumentException(StringTable.resolve(""));
		
		try {
			PKCS8EncodedKeySpec spec = new PKCS8EncodedKeySpec(privateKey);
			KeyFactory keyFactory = KeyFactory.getInstance(keyAlgorithm);					
			PrivateKey keyObject = keyFactory.generatePrivate(spec);

			Signature signatureObject = Signature.getInstance(signatureAlgorithm);
			signatureObject.initSign(keyObject);
			signatureObject.update(data);

			return signatureObject.sign();
		}
		
		catch (NoSuchAlgorithmException e) {
			throw new IllegalArgumentException(e);
		}
		catch (InvalidKeyException e) {
			throw new IllegalArgumentException(e);
		}
		catch (InvalidKeySpecException e) {
			throw new IllegalArgumentException(e);
		}
		catch (SignatureException e) {
			throw new IllegalStateException(e);
		}
	}
}
