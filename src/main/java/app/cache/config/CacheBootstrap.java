package app.cache.config;

/** Switch of the cache/download part, turned on once the user has agreed (AgreeAgreementInit). */
public final class CacheBootstrap {
    public static volatile String key;
    public static volatile boolean enabled;

    private CacheBootstrap() {
    }

    public static void enable(String key, boolean enabled) {
        CacheBootstrap.key = key;
        CacheBootstrap.enabled = enabled;
    }
}
