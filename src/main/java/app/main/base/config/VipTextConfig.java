package app.main.base.config;

import app.cloud.switches.ConfigStore;
import app.core.StringTable;

/** The VIP retention dialog's price line from the cloud config: its text and its size in dp (14 unless set). */
public final class VipTextConfig {
    public static final VipTextConfig instance = new VipTextConfig();
    public static final String textSizeKey = StringTable.resolve("");
    public static final String textKey = StringTable.resolve("");

    public final String getTextSize() {
        return ConfigStore.instance.getConfig(textSizeKey, "14");
    }

    public final String getText() {
        return ConfigStore.instance.getConfig(textKey, StringTable.resolve(""));
    }
}
