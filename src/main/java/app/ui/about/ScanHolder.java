package app.ui.about;

import app.core.StringTable;
import app.feature.base.store.FlagStore;

public final class ScanHolder {
    public static final ScanLauncher INSTANCE = new ScanLauncher();

    public static final class ScanLauncher {
        public ScanLauncher() {

        }

        public final void setFlag(boolean enabled) {
            FlagStore.INSTANCE.saveFlag(StringTable.decode(""), enabled);
        }
    }
}
