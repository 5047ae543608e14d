package app.config.store;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Config values that go into the threshold report, each under its key. */
public class ConfigMap {
    public static final Map<String, String> configMap = new ConcurrentHashMap<>();

    public static Map<String, String> getConfigMap() {
        return configMap;
    }
}
