package app.core.common;

import com.weldeza.bridge.paster.PasteManager;

import app.core.StringTable;

/** Default cloud hosts: built from the host name of the app's settings, as AppStartup's cloud config builds its URLs. */
public final class DefaultHosts {
    public static final DefaultHosts INSTANCE = new DefaultHosts();

    public final String getDefaultHost() {
        return StringTable.resolve("") + PasteManager.INSTANCE.getHostName() + StringTable.resolve("");
    }

    public final String getDefaultPath() {
        return getDefaultHost() + StringTable.resolve("");
    }
}
