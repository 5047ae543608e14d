package app.core.registration.spi.plugin;

/** Registers its types, each with the adapter that handles it, into a registry. */
public interface Registrant {
    void register(Registry registry);
}
