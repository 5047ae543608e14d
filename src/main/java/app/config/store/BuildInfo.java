package app.config.store;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import app.config.core.AppContext;
import app.core.StringTable;

/** The app's build facts for the analytics reporter: package version, debug flag and the manifest's meta-data values. */
public class BuildInfo {
    public static Context getContext() {
        return AppContext.getContext();
    }

    public static String getChannel() {
        return metaString(StringTable.resolve(""));
    }

    public static int getVersionCode() {
        return PackageUtil.getVersionCode(getContext());
    }

    public static String getVersionName() {
        try {
            PackageInfo info = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static boolean isDebugBuild() {
        return (getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static String getAppKey() {
        return metaString(StringTable.resolve(""));
    }

    public static String getChannelId() {
        return metaString(StringTable.resolve(""));
    }

    public static List<String> getTagList() {
        List<String> tags = new ArrayList<>();
        String tag = metaString(StringTable.resolve(""));
        if (tag != null) {
            tags.add(tag);
        }
        return tags;
    }

    public static String metaString(String key) {
        try {
            Bundle meta = getContext().getPackageManager()
                    .getApplicationInfo(getContext().getPackageName(), PackageManager.GET_META_DATA).metaData;
            return meta == null ? null : meta.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
