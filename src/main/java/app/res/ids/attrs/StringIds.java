/*
 * Holds a single int constant, which javac copies into callers at compile time.
 */
package app.res.ids.attrs;

public final class StringIds {

    public static final int STRING_1 = 2131689472;
}
