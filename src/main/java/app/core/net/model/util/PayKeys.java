/*
 * Holds the pay public and private key strings, read once from PasteManager when the class
 * initializes. The instance getters return those same static fields.
 */
package app.core.net.model.util;

import com.weldeza.bridge.paster.PasteManager;

public final class PayKeys {
  public static final PayKeys instance = new PayKeys();

  public static final String publicKey = PasteManager.INSTANCE.getPayPublicKey();

  public static final String privateKey = PasteManager.INSTANCE.getPayPrivateKey();

  public final String getPublicKey() { return this.publicKey; }

  public final String getPrivateKey() { return this.privateKey; }
}
