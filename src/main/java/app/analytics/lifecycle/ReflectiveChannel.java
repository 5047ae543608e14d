/*
 * Wraps an AppInfo implementation whose class is named at construction, creating it by reflection,
 * and forwards most calls to it. The version name and code are read from it once and cached.
 * getVersionCode falls back to the installed package's version code when the cached value is not
 * positive. getVersionName asks the delegate again when its cached value is empty and logs an
 * error if it is still empty. App name, account id and cache prefix are resolved through
 * ReporterDefaults using the delegate.
 */
package app.analytics.lifecycle;

import android.text.TextUtils;
import android.util.Log;

import java.util.List;

import app.core.store.AppInfo;
import app.config.store.BuildInfo;
import app.config.store.PackageUtil;
import app.core.StringTable;

public class ReflectiveChannel implements AppInfo {
    public final AppInfo delegate;

    @Override
    public String getChannelId() {
        return this.delegate.getChannelId();
    }

    @Override
    public boolean isDebugBuild() {
        return this.delegate.isDebugBuild();
    }

    @Override
    public List<String> getTagList() {
        return this.delegate.getTagList();
    }

    @Override
    public String getChannel() {
        return this.delegate.getChannel();
    }

    @Override
    public String getFlavor() {
        return this.delegate.getFlavor();
    }

    @Override
    public String getAppKey() {
        return this.delegate.getAppKey();
    }

    public String versionName;
    public int versionCode;

    /**
     * The reflection exceptions go straight to the caller. The named class must implement AppInfo
     * and have an accessible no-argument constructor, or a ClassCastException or reflection error
     * follows.
     */
    public ReflectiveChannel(String className) throws ClassNotFoundException, IllegalAccessException, InstantiationException {
        this.delegate = (AppInfo) Class.forName(className).newInstance();
        this.versionName = this.delegate.getVersionName();
        this.versionCode = this.delegate.getVersionCode();
    }

    @Override
    public String getAppName() {
        return ReporterDefaults.resolveAppName(this.delegate);
    }

    @Override
    public int getVersionCode() {
        // Fall back to the installed package's version code
        if (this.versionCode <= 0) {
            // Example: the delegate reported 0, so the package lookup runs and its result is
            // stored. Later calls skip the lookup only if that result is above 0.
            this.versionCode = PackageUtil.getVersionCode(BuildInfo.getContext());
        }
        return this.versionCode;
    }

    @Override
    public String getAccountId() {
        return ReporterDefaults.resolveAccountId(this.delegate);
    }

    @Override
    public String getCachePrefix() {
        return ReporterDefaults.resolveCachePrefix(this.delegate);
    }

    @Override
    public String getVersionName() {
        // An empty cached name is fetched again on every call until the delegate returns one.
        if (TextUtils.isEmpty(this.versionName)) {
            this.versionName = this.delegate.getVersionName();
        }
        if (TextUtils.isEmpty(this.versionName)) {
            Log.e(StringTable.resolve(""), StringTable.resolve(""));
        }
        return this.versionName;
    }

    @Override
    public String toString() {
        return "";
    }
}
