package app.sdk.base.lib.ads;

/** Stand-in for the security SDK's system-property reader. */
public final class AdController {
    private AdController() {
    }

    public static String readProperty(String name) {
        return System.getProperty(name);
    }
}
