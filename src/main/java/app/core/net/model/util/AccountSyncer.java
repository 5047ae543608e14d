/*
 * Immutable record pairing a string key and value with an enabled flag and a long expiry. The
 * constructor rejects a null key or value. Equality, hashing and the text form all use the same
 * four fields, so instances can be compared and used as map keys by content.
 */
package app.core.net.model.util;

import kotlin.jvm.internal.Intrinsics;


public final class AccountSyncer {
  public final String key;

  public final boolean enabled;

  public final long expiry;

  public final String value;

  public AccountSyncer(String key, boolean enabled, long expiry, String value) {
    // Intrinsics.checkNotNull throws a NullPointerException on a null key, which is what lets
    // hashCode call key.hashCode() without a null guard.
    Intrinsics.checkNotNull(key, app.core.net.strings.StringTable.resolve(""));
    this.key = key;
    this.enabled = enabled;

    this.expiry = expiry;
    Intrinsics.checkNotNull(value, app.core.net.strings.StringTable.resolve(""));
    this.value = value;

  }

  public final boolean isEnabled() { return this.enabled; }

  @Override
  public boolean equals(Object o) {
    if(this == o)
      return true;
    if (!(o instanceof AccountSyncer))
      return false;
    AccountSyncer syncer = (AccountSyncer) o;
    // Two instances are equal only when all four fields match, the same fields hashCode mixes, so
    // equal objects always hash alike.
    if (Intrinsics.areEqual(this.key, syncer.key) &&
            this.enabled == syncer.enabled &&
            this.expiry == syncer.expiry &&
            Intrinsics.areEqual(this.value, syncer.value)
    ) {
      return true;
    } else {
      return false;
    }
  }

  @Override
  public int hashCode() { return (((this.key.hashCode() * 31 + (this.enabled ? 1 : 0)) * 31 + Long.hashCode(this.expiry)) * 31 + this.value.hashCode()); }

  @Override
  public String toString() { return app.core.net.strings.StringTable.resolve("") + this.key + app.core.net.strings.StringTable.resolve("") + this.enabled + app.core.net.strings.StringTable.resolve("") + this.expiry + app.core.net.strings.StringTable.resolve("") + this.value + ")"; }
}
