package app.ads.mediation;

import app.core.StringTable;

public final class KeyHolder {
  // Encoded settings key, decoded by NibbleSwapper before lookup
  public static final byte[] key;

  static {
    StringTable.resolve("");
    StringTable.resolve("");
    StringTable.resolve("");
    key = new byte[]{69, -11, -44, 84, 68, -108, 20};
  }

  public static final byte[] getKey() {
    return key;
  }
}
