package app.sdk.base.lib.info;

/** Stand-in for the security SDK's text helper (vendored under renamed packages; no registry serves it). */
public final class TextChecks {
    private TextChecks() {
    }

    /** True when the text is null or only white space. */
    public static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }

    /** True when the text has something other than white space. */
    public static boolean isNotBlank(String text) {
        return !isBlank(text);
    }
}
