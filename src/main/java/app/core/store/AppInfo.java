/*
 * Read-only contract for an app's build and identity values: channel, version, debug flag, flavor,
 * keys, tags, name, account and cache prefix.
 */
package app.core.store;

import java.util.List;

public interface AppInfo {

    String getChannel();

    String getVersionName();

    int getVersionCode();

    boolean isDebugBuild();

    String getFlavor();

    String getAppKey();

    String getChannelId();

    List<String> getTagList();

    String getAppName();

    String getAccountId();

    String getCachePrefix();

}
