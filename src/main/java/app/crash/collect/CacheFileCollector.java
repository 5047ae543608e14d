/*
 * Copies files from a subdirectory of the app's external cache directory into the crash store's
 * file store when a crash is collected, and marks each copy for reporting. collect first builds
 * the subdirectory path and calls invokeStaticMethod with a value from StringTable. It then copies
 * each child file under a key that always carries a resolved prefix. The reflective call and each
 * per-file copy swallow their own failures, so one bad file does not stop the rest.
 */
package app.crash.collect;

import android.content.Context;

import java.io.File;
import java.lang.reflect.Method;

import app.core.StringTable;
import org.zalronor.crash.BaseCollector;
import org.zalronor.crash.HeraStore;

/**
 * crash 数据的缓存目录文件收集器
 */
public class CacheFileCollector extends BaseCollector {

    /**
     * Used only to find the external cache directory; set once in the constructor.
     */
    public final Context appContext;

    public CacheFileCollector(Context appContext) {
        this.appContext = appContext;
    }

    /**
     * Looks up a class, and a public static method on it that takes one String, by names from
     * StringTable, then calls it with value. Any lookup or invocation exception is ignored, so a
     * missing class or method just skips the call.
     */
    public final void invokeStaticMethod(String value) {
        try {
            Class<?> targetClass = Class.forName(
                    StringTable.resolve(""));
            Method method = targetClass.getMethod(StringTable.resolve(""), String.class);
            method.setAccessible(true);
            method.invoke(null, value);
        } catch (Exception e) {
            // be quiet
        }
    }

    @Override
    public void collect(HeraStore heraStore, Thread thread, Throwable throwable) {
        File cacheDir = appContext.getExternalCacheDir();
        // getExternalCacheDir returns null when external storage is unavailable; in that case
        // nothing is collected.
        if (cacheDir == null) {
            return;
        }
        // The path is built by plain string concatenation, so the resolved suffix must carry its
        // own separator.
        File file = new File(cacheDir.getPath() + StringTable.resolve(""));
        if (file.exists()) {
            invokeStaticMethod(StringTable.resolve(""));
            File[] files = file.listFiles();
            // listFiles returns null if the path is not a readable directory.
            if (files != null) {
                for (File f : files) {
                    try {
                        String key = f.getName();
                        // The prefix is added only when it is missing, so it is never doubled.
                        if (key.startsWith(StringTable.resolve("")) == false) {
                            key = StringTable.resolve("") + key;
                        }
                        heraStore.getFileStore().putByCopy(key, f);
                        heraStore.setFilterStrategy(StringTable.resolve(""), HeraStore.FilterStrategy.REPORT);
                    } catch (Throwable t) {
                    }
                }
            }
        }
    }

}
