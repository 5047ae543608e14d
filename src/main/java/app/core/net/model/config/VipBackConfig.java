package app.core.net.model.config;

import app.cloud.switches.ConfigStore;
import app.core.StringTable;

/** The cloud switch of the VIP page's back key: 1 leaves at once, otherwise the retention dialog comes first. */
public final class VipBackConfig {
    public static final String directExitKey = StringTable.resolve("");

    public static boolean isDirectExit() {
        return ConfigStore.instance.getConfig(directExitKey, 0) == 1;
    }
}
