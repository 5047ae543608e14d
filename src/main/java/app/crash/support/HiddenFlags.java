/*
 * Persists one boolean in local storage under a resolved key through the shared FlagStore; an
 * unset flag reads as false.
 */
package app.crash.support;

import app.core.modules.storage.LocalStore;

import app.core.StringTable;

public final class HiddenFlags {

    public static final FlagStore instance = new FlagStore();

    public static final class FlagStore {

        public FlagStore() {
        }

        public final void setFlag(boolean flag) {
            LocalStore.INSTANCE.putBoolean(StringTable.resolve(""), flag);
        }

        public final boolean getFlag() {
            return LocalStore.INSTANCE.getBoolean(StringTable.resolve(""), false);
        }
    }

}
