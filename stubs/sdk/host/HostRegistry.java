package sdk.host;

import android.app.Application;

/** Stand-in for the vendor's host SDK (not to be had): keeps the app and the tag provider class it is handed. */
public final class HostRegistry {
    private static Application application;
    private static Class<?> tagProvider;

    public static void init(Application app, Class<?> provider) {
        application = app;
        tagProvider = provider;
    }
}
