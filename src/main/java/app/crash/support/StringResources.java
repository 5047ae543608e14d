/*
 * Holds four string resource id constants, with no named aliases.
 */
package app.crash.support;

public final class StringResources {

    public static final int STRING_7F110188 = 2131820936;
    public static final int STRING_7F11018A = 2131820938;
    public static final int STRING_7F11018C = 2131820940;
    public static final int STRING_7F110187 = 2131820935;
}
