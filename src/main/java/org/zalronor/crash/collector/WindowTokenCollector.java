/*
 * Remembers which activity owned each window token as activities are destroyed, and on a crash
 * reports the activity whose token appears in the exception message. The lifecycle callback fills
 * activityTokens; collect reads it, acting only on exceptions whose class name contains a fixed
 * fragment and cutting the token between two fixed markers. The matching name, or null when
 * unknown, is logged and stored in the crash store's memory store.
 */
package org.zalronor.crash.collector;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

import org.zalronor.crash.BaseCollector;
import org.zalronor.crash.HeraStore;

import app.core.StringTable;

public class WindowTokenCollector extends BaseCollector implements Application.ActivityLifecycleCallbacks {

    /**
     * Holds the 50 most recently used tokens; older ones are evicted.
     */
    public Map<String, String> activityTokens = createLruMap(50);

    public WindowTokenCollector(Application application) {
        application.registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        
    }

    @Override
    public void onActivityStarted(Activity activity) {
        
    }

    @Override
    public void onActivityResumed(Activity activity) {
        
    }

    @Override
    public void onActivityPaused(Activity activity) {
        
    }

    @Override
    public void onActivityStopped(Activity activity) {
        
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        try {
            // Any failure reading the window token is swallowed so destruction is never disturbed.
            String token = activity.getWindow().getAttributes().token.toString();
            String activityName = activity.getClass().getSimpleName();
            activityTokens.put(token, activityName);
        } catch (Throwable ignore) {
        }
    }

    @Override
    public void collect(HeraStore store, Thread thread, Throwable throwable) {

        if (!throwable.getClass().getSimpleName().contains(StringTable.decode(""))) {
            return;
        }

        String message = throwable.getMessage();
        int start = message.indexOf(StringTable.decode(""));
        int end = message.indexOf(StringTable.decode(""));

        if (start < 0 || end < 0 || end < start) {
            return;
        }
        // Moves start past the opening marker; end is searched from the message start, not after
        // start.
        start += StringTable.decode("").length();

        String token = message.substring(start, end);
        // The lookup counts as an access and refreshes the entry's position; an unknown token
        // yields null.
        String activity = activityTokens.get(token);

        Log.e(StringTable.decode(""), StringTable.decode("") + activity);

        store.getMemoryStore().putValue(StringTable.decode(""), activity);
    }
    
    // Access-ordered map that keeps at most maxEntries entries.
    public static <K,V> Map<K,V> createLruMap(final int maxEntries) {
        // Access order (true) makes removeEldestEntry drop the least recently used entry once size
        // exceeds maxEntries, e.g. on the 51st insert for 50.
        return new LinkedHashMap<K, V>(maxEntries*10/7, 0.7f, true) {
            @Override
            public boolean removeEldestEntry(Map.Entry<K,V> eldest) {
                return size() > maxEntries;
            }
        };
    }
}
