package app.ads.tracking;

import android.os.Bundle;
import android.util.Log;

/**
 * The ads' event entry: an event name and up to eleven values (a Kotlin default-argument call: bit i of the mask set =
 * value i left out). The values that are given go into one Bundle, which is logged under the event name.
 */
public final class EventTracker {
    public static Bundle track(String eventName, Object v1, Object v2, Object v3, Object v4, Object v5, Object v6,
                               Object v7, Object v8, Object v9, Object v10, Object v11, int mask, Object marker) {
        Object[] values = {eventName, v1, v2, v3, v4, v5, v6, v7, v8, v9, v10, v11};
        Bundle bundle = new Bundle();
        for (int i = 1; i < values.length; i++) {
            if ((mask & (1 << i)) == 0 && values[i] != null) {
                bundle.putString(String.valueOf(i), String.valueOf(values[i]));
            }
        }
        Log.i("EventTracker", eventName + " " + bundle);
        return bundle;
    }
}
