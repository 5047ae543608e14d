package app.ads.lifecycle;

import app.core.StringTable;

public final class AppInfo {
    public static final AppInfo instance;

    public final String getName() {
        String name = StringTable.get("");
        return name;
    }

    static {
        AppInfo appInfo = new AppInfo();
        instance = appInfo;
    }
}
