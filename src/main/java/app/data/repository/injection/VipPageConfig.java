package app.data.repository.injection;

import app.cloud.switches.ConfigStore;
import app.core.StringTable;

/** The VIP page's texts from the cloud config: title, its size and the buy button's text (empty: the layout's own). */
public final class VipPageConfig {
    public static final String titleSizeKey = StringTable.resolve("");
    public static final String titleKey = StringTable.resolve("");
    public static final String buttonTextKey = StringTable.resolve("");

    public static String getTitleSize() {
        return ConfigStore.instance.getConfig(titleSizeKey, StringTable.resolve(""));
    }

    public static String getTitle() {
        return ConfigStore.instance.getConfig(titleKey, StringTable.resolve(""));
    }

    public static String getButtonText() {
        return ConfigStore.instance.getConfig(buttonTextKey, StringTable.resolve(""));
    }
}
