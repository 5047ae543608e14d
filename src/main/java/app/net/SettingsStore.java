package app.net;

import app.core.StringTable;
import app.core.util.ProcessPrefs;

/** The status code of the last batch upload, kept in the SDK's prefs. */
public class SettingsStore {
    public static int getStatusCode() {
        return ProcessPrefs.getInt(StringTable.resolve("alex_upload_status"), 0);
    }

    public static void setStatusCode(int code) {
        ProcessPrefs.setInt(StringTable.resolve("alex_upload_status"), code);
    }
}
