package lib.sync.account;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.config.core.AppContext;

/**
 * Stand-in for the maker's remote-resource sync SDK: resources are files of that name in the app's files
 * directory (no remote updates arrive, so the registered callbacks are only kept).
 */
public final class ResourceSync {
    private static final Map<String, Callback> callbacks = new ConcurrentHashMap<>();

    public interface Callback {
        void onResource(String name);
    }

    public static void registerCallback(Callback callback, String name) {
        callbacks.put(name, callback);
    }

    public static InputStream openResource(String name) {
        Context context = AppContext.getContext();
        if (context == null || name == null || name.isEmpty()) {
            return null;
        }
        try {
            return new FileInputStream(new File(context.getFilesDir(), name));
        } catch (FileNotFoundException e) {
            return null;
        }
    }
}
