/*
 * Partial AppInfo that forwards most build values to the static BuildInfo and leaves getAppName,
 * getAccountId and getCachePrefix to concrete subclasses.
 */
package app.core.store;

import java.util.List;

import app.config.store.BuildInfo;

public abstract class AppInfoBase implements AppInfo {

    @Override
    public String getChannel() {
        return BuildInfo.getChannel();
    }

    /**
     * Version code, version name and debug flag are final, so every subclass reports the BuildInfo
     * values, while channel, key, channel id and tags can still be overridden.
     */
    @Override
    final public int getVersionCode() {
        return BuildInfo.getVersionCode();
    }

    @Override
    final public String getVersionName() {
        return BuildInfo.getVersionName();
    }

    @Override
    final public boolean isDebugBuild() {
        return BuildInfo.isDebugBuild();
    }

    /**
     * Flavor is the empty string unless a subclass overrides it.
     */
    @Override
    public String getFlavor() {
        return "";
    }

    @Override
    public String getAppKey() {
        return BuildInfo.getAppKey();
    }

    @Override
    public String getChannelId() {
        return BuildInfo.getChannelId();
    }

    @Override
    public List<String> getTagList() {
        return BuildInfo.getTagList();
    }
}
