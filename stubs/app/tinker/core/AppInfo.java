package app.tinker.core;

/**
 * Stand-in for the hot-patch client (the patch host and its patch server are not rebuilt): {@code activities().check()}
 * asks for a new patch; with no patch server there is none to fetch.
 */
public final class AppInfo {
    private static final AppInfo INSTANCE = new AppInfo();

    public static AppInfo activities() {
        return INSTANCE;
    }

    public void check() {
    }
}
