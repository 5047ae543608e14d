/*
 * Reports whether external storage is usable by comparing Environment.getExternalStorageState()
 * with a string resolved from StringTable. CachePaths relies on this to choose external over
 * internal directories.
 */
package app.cache.paths;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import android.os.Environment;


import app.core.StringTable;

public final class ExternalStorage {
    public static final Companion companion = new Companion(null);

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final boolean isAvailable() {
            return Intrinsics.areEqual(StringTable.resolve(""), Environment.getExternalStorageState());
        }
    }
}
