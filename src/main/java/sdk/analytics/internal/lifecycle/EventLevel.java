package sdk.analytics.internal.lifecycle;

import android.content.Context;

import app.core.StringTable;
import app.core.util.ProcessPrefs;

/** Which events may leave the device: 0 all, 1 only the lifecycle events, 2 none (kept in the SDK's prefs). */
public class EventLevel {
    public static int getEventLevel(Context context) {
        return ProcessPrefs.getInt(StringTable.resolve("alex_event_level"), 0);
    }
}
