package app.analytics.lifecycle;

import android.text.TextUtils;

import app.core.store.AppInfo;
import app.core.util.Prefix;

/** Values of the reporter class, with the process name standing in where it leaves one empty. */
public class ReporterDefaults {
    public static String resolveAppName(AppInfo info) {
        String name = info.getAppName();
        return TextUtils.isEmpty(name) ? Prefix.processName() : name;
    }

    public static String resolveAccountId(AppInfo info) {
        return info.getAccountId();
    }

    public static String resolveCachePrefix(AppInfo info) {
        String prefix = info.getCachePrefix();
        return TextUtils.isEmpty(prefix) ? app.core.util.FilePrefix.getPathPrefix() : prefix;
    }
}
