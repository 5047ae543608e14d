/*
 * Hex-encodes a byte array through okio's ByteString; null input gives null.
 */
package app.config.store;

import okio.ByteString;

public class HexUtils {

  public static String toHex(byte[] data) {
    if (data != null) {
      return ByteString.of(data).hex();
    }
    return null;
  }
}
