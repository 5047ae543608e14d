package app.sdk.base.lib.info;

/** Stand-in for the security SDK's text helper (vendored under renamed packages; no registry serves it). */
public final class AppInfo {
    private AppInfo() {
    }

    /** True when the text is null or only white space. */
    public static boolean activities(String text) {
        return text == null || text.trim().isEmpty();
    }

    /** True when the text has something other than white space. */
    public static boolean busy(String text) {
        return !activities(text);
    }
}
