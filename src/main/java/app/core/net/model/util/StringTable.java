/*
 * Exposes a static initialized flag. Loading the class runs a static block that resolves eleven
 * string table entries and discards each result.
 */
package app.core.net.model.util;

public final class StringTable {
  public static boolean initialized;

  /**
   * Reads the static field directly. The field starts false, the Java default for a boolean.
   */
  public static final boolean isInitialized() { return StringTable.initialized; }

  // Resolves the encoded strings once when the class is loaded.
  static {
    app.core.net.strings.StringTable.resolve("");
    app.core.net.strings.StringTable.resolve("");
    app.core.net.strings.StringTable.resolve("");
    app.core.net.strings.StringTable.resolve("");
    app.core.net.strings.StringTable.resolve("");
    app.core.net.strings.StringTable.resolve("");
    app.core.net.strings.StringTable.resolve("");
    app.core.net.strings.StringTable.resolve("");
    app.core.net.strings.StringTable.resolve("");
    app.core.net.strings.StringTable.resolve("");
    app.core.net.strings.StringTable.resolve("");
  }

}
