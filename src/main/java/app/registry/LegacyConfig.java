/*
 * Reads configuration strings for a named group, answering from the local properties field when it
 * is set and otherwise from ConfigGroups under configName. Construction can register the instance
 * with ConfigGroups, and refreshAsync makes reload run on the main thread.
 */
package app.registry;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Properties;

import app.sdk.base.ConfigGroups;
import app.core.StringTable;

@Deprecated
public class LegacyConfig implements ConfigGroups.ReloadableConfig {
    public String configName;
    public Properties properties;

    public LegacyConfig(Context context, String path, String typeFace, boolean isTrackConfig) {
        this(context, path, typeFace, isTrackConfig, true);
    }

    public LegacyConfig(Context context, String path, String typeFace, boolean isTrackConfig,
                           boolean refreshOnce) {

        this.configName = path;
        context.getApplicationContext();

        // The four-argument constructor passes true, so registering under the path is the default.
        if (refreshOnce) {
            ConfigGroups.register(this, configName);
        }

    }
    @Override
    public void refreshAsync(final String key) {
        // Posting to the main looper makes reload run on the main thread whichever thread calls;
        // the key argument is not used.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                reload();
            }
        });
    }

    @Deprecated
    public void reload() {

    }

    public String getString(String key) {
        if (properties != null) {
            return properties.getProperty(key);
        } else {
            return ConfigGroups.lookup(configName, key, null);
        }
    }

    public String getStringOrDefault(String key, String defaultValue) {
        if (properties != null) {
            return properties.getProperty(key, defaultValue);
        } else {
            return ConfigGroups.lookup(configName, key, defaultValue);
        }
    }

    static {
        StringTable.resolve("");
    }
}
