package api.request;

import app.core.StringTable;
import java.security.MessageDigest;

/** Utility methods for hashing data and hex-encoding byte arrays. */
public class HashUtils {

	/**
	 * Generates the hash sum of the given byte array, returned as a
	 * hex string, or null on failure.
	 */
	public static String digestHex(byte [] data) {
		try {
			MessageDigest helperObject = MessageDigest.getInstance(StringTable.resolve("K3R3"));
			helperObject.update(data);
			return toHex(helperObject.digest());
		}
		
		catch (Exception ignored) {
			return null;
		}
	}

	public static String toHex(byte [] data) {
		StringBuffer buffer = new StringBuffer();
		int stringLength = data.length;
		
		for (int i = 0; i < stringLength; i++) {
			int asciiValue = data[i];
			if (asciiValue < 0) {
				asciiValue += 256;
			}
			
			if (asciiValue < 16) {
				buffer.append(StringTable.resolve("Vg=="));
			}
			
			buffer.append(Integer.toHexString(asciiValue));
		}
		
		return buffer.toString();
	}
}
