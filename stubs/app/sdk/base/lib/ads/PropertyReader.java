package app.sdk.base.lib.ads;

/** Stand-in for the security SDK's system-property reader. */
public final class PropertyReader {
    private PropertyReader() {
    }

    public static String readProperty(String name) {
        return System.getProperty(name);
    }
}
