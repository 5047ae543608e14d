package org.zalronor.crash;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

import app.config.core.AppContext;
import app.core.StringTable;
import app.crash.collect.ActivityLogCollector;
import app.crash.collect.CacheFileCollector;
import app.crash.collect.ConfigDumpCollector;
import app.crash.collect.DisplayInfoCollector;
import app.crash.collect.CrashInfoCollector;
import app.crash.collect.FileCollector;
import app.crash.collect.InterceptingCollector;
import app.crash.collect.MemoryInfoCollector;
import app.crash.collect.PackageFileCollector;
import app.crash.collect.ProcessOutputCollector;
import app.crash.collect.StorageInfoCollector;
import crash.core.AbstractCrashReporter;
import crash.core.CrashConfig;
import hera.util.FileUtils;
import org.zalronor.crash.collector.WindowTokenCollector;

/** The app's crash configuration: the running application, its version, the collectors; the app gives the channel. */
public abstract class HeraCrashConfig extends AbstractCrashReporter {
    private List<BaseCollector> collectors;

    public abstract String getChannel();

    public static String getDeviceInfo(CrashConfig config) {
        return Build.MANUFACTURER + StringTable.resolve("") + Build.MODEL;
    }

    public static String getTimestamp(CrashConfig config) {
        return config.getTimestamp();
    }

    public static String apiKeyOf(CrashInfoCollector.AppInfo info) {
        return info.getApiKey();
    }

    public static String channelOf(CrashInfoCollector.AppInfo info) {
        return info.getChannelId();
    }

    @Override
    public Application getApplication() {
        return AppContext.getApplication();
    }

    @Override
    public String getVersionName() {
        try {
            return getApplication().getPackageManager().getPackageInfo(getAppPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    @Override
    public String getAppPackageName() {
        return getApplication().getPackageName();
    }

    @Override
    public int getVersionCode() {
        return FileUtils.getVersionCode(getApplication());
    }

    @Override
    public String getBuildVersion() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    @Override
    public synchronized List<BaseCollector> getCollectors() {
        if (collectors == null) {
            Application app = getApplication();
            collectors = new ArrayList<>();
            collectors.add(new CrashInfoCollector(app, this));
            collectors.add(new ActivityLogCollector(app));
            collectors.add(new WindowTokenCollector(app));
            collectors.add(new MemoryInfoCollector());
            collectors.add(new StorageInfoCollector());
            collectors.add(new DisplayInfoCollector(app));
            collectors.add(new ConfigDumpCollector(app));
            collectors.add(new CacheFileCollector(app));
            collectors.add(new FileCollector());
            collectors.add(new PackageFileCollector(app));
            collectors.add(new ProcessOutputCollector());
            collectors.add(new InterceptingCollector());
        }
        return collectors;
    }

    @Override
    public String getChannelName() {
        return getChannel();
    }

    @Override
    public String getInfo() {
        return getVersionName();
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public boolean isLogEnabled() {
        return isDebug();
    }

    @Override
    public boolean isDebug() {
        return (getApplication().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    @Override
    public String getApiKey() {
        return StringTable.resolve("");
    }

    @Override
    public String getTimestamp() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    @Override
    public String getChannelId() {
        return getChannel();
    }

    @Override
    public String getAppVersion() {
        return getVersionName();
    }
}
