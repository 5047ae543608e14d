package app.ui.about;

import app.core.StringTable;
import app.core.modules.storage.LocalStore;

public final class ScanHolder {
    public static final ScanLauncher INSTANCE = new ScanLauncher();

    public static void update(boolean enabled) {
        INSTANCE.setFlag(enabled);
    }

    public static final class ScanLauncher {
        public ScanLauncher() {

        }

        public final void setFlag(boolean enabled) {
            LocalStore.INSTANCE.putBoolean(StringTable.decode(""), enabled);
        }
    }
}
