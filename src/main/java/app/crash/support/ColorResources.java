/*
 * Color resource ids with named aliases: colorHighlight and colorAccent share one id, colorLink
 * uses the other.
 */
package app.crash.support;

public final class ColorResources {

    public static final int COLOR_7F060169 = 2131100009;
    public static final int COLOR_7F060165 = 2131100005;
    public static final int colorHighlight = COLOR_7F060165;
    public static final int colorAccent = COLOR_7F060165;
    public static final int colorLink = COLOR_7F060169;
}
