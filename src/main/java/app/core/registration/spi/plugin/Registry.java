package app.core.registration.spi.plugin;

/** Takes a type with the adapter that handles it. */
public interface Registry {
    void register(Class<?> type, Object adapter);
}
