package app.ui.about;

import app.core.StringTable;
import app.home.common.prefs.PrefStore;

public final class ScanHolder {
    public static final ScanLauncher INSTANCE = new ScanLauncher();

    public static final class ScanLauncher {
        public ScanLauncher() {

        }

        public final void setFlag(boolean enabled) {
            PrefStore.instance.putBoolean(StringTable.decode(""), enabled);
        }
    }
}
