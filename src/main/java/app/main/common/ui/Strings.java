/*
 * Holds a single string resource id named after its value.
 */
package app.main.common.ui;

public final class Strings {
    public static final int RES_2131099886 = 2131099886;
}
