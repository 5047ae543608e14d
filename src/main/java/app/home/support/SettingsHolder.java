/*
 * Exposes one shared Settings object that stores a single on/off flag in PrefStore.instance; the
 * key is taken from StringTable.resolve on every read and write.
 */
package app.home.support;

import kotlin.jvm.internal.DefaultConstructorMarker;
import app.home.common.prefs.PrefStore;
import app.core.StringTable;


public final class SettingsHolder {
    public static final Settings settings;

    static {
        // resolved once when the class loads; the result is not kept
        StringTable.resolve("");
        settings = new Settings(null);
    }

    public static final class Settings {
        public Settings() {
        }

        /**
         * Ignores its marker argument and delegates to the no-argument constructor; the static
         * initializer passes null here.
         */
        public Settings(DefaultConstructorMarker constructorMarker) {
            this();
        }

        public final void enable() {
            PrefStore.instance.putBoolean(StringTable.resolve(""), true);
        }

        public final void setEnabled(boolean enable) {
            PrefStore.instance.putBoolean(StringTable.resolve(""), enable);
        }

        public final void reset() {
            setEnabled(false);
        }

        /**
         * Returns false until one of the setters has stored a value.
         */
        public final boolean isEnabled() {
            return PrefStore.instance.getBoolean(StringTable.resolve(""), false);
        }
    }
}
