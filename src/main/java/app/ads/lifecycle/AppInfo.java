/*
 * Exposes one shared instance whose name is read from the string table.
 */
package app.ads.lifecycle;

import app.core.StringTable;

public final class AppInfo {
    public static final AppInfo instance;

    public final String getName() {
        return StringTable.get("");
    }

    static {
        instance = new AppInfo();
    }
}
