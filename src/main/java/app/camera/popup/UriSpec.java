/*
 * An immutable value holding a Uri, an enabled flag and an expiry number, with equality, hashing
 * and text form built from all three fields.
 */
package app.camera.popup;

import kotlin.jvm.internal.Intrinsics;
import android.net.Uri;

import app.core.StringTable;

public final class UriSpec {

    public final Uri uri;
    public final boolean enabled;
    public final long expiry;

    public UriSpec(Uri uri, boolean enabled, long expiry) {
        Intrinsics.checkNotNull(uri, StringTable.resolve(""));
        this.uri = uri;
        this.enabled = enabled;
        this.expiry = expiry;
    }

    public final Uri getUri() {
        return uri;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UriSpec)) {
            return false;
        }
        UriSpec other = (UriSpec) obj;
        // Uri equality goes through Uri.equals via the intrinsic helper, and the flag and expiry
        // must then match exactly.
        if (!Intrinsics.areEqual(uri, other.uri)) {
            return false;
        }
        if (enabled != other.enabled) {
            return false;
        }
        return expiry == other.expiry;
    }

    @Override
    public int hashCode() {
        // Combines the fields in order with the factor 31; for a uri hash h, enabled true and
        // expiry 5, the result is ((h*31+1)*31)+5.
        int result = this.uri.hashCode() * 31;
        return ((((result + (this.enabled ? 1 : 0)) * 31) + Long.hashCode(this.expiry)) ^ 0) ^ 0;
    }

    @Override
    public String toString() {
        String prefix = StringTable.resolve("");
        String encoded = this.uri.toString();
        // Sizes the builder as the encoded uri plus the prefix plus 27 more characters for the
        // remaining labels and values; it grows if that is short.
        StringBuilder stringBuilder = new StringBuilder(encoded.length() + 27 + prefix.length());
        stringBuilder.append(prefix);
        stringBuilder.append(encoded);
        stringBuilder.append(StringTable.resolve(""));
        stringBuilder.append(this.enabled);
        encoded = StringTable.resolve("");
        stringBuilder.append(encoded);
        stringBuilder.append(this.expiry);
        stringBuilder.append(')');
        return stringBuilder.toString();
    }
}
