package app.sdk.base;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.cloud.switches.ConfigStore;

/** The named config groups of the SDK: values come from the cloud config's groups; readers are kept by group name. */
public final class ConfigGroups {
    public static final Map<String, ReloadableConfig> readers = new ConcurrentHashMap<>();

    public static void register(ReloadableConfig reader, String name) {
        readers.put(name, reader);
    }

    public static String lookup(String name, String key, String defaultValue) {
        return ConfigStore.instance.getConfig(name, key, defaultValue);
    }

    /** A config that reloads when a key of its group changes. */
    public interface ReloadableConfig {
        void refreshAsync(String key);
    }
}
