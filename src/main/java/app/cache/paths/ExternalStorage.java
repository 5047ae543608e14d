package app.cache.paths;

import android.os.Environment;

import support.runtime.internal.Checks;
import support.runtime.internal.DefaultConstructorMarker;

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
            return Checks.areEqual((Object) StringTable.resolve(""), (Object) Environment.getExternalStorageState());
        }
    }
}
