/*
 * Holds a single literal int constant, which Java copies into each class that reads it.
 */
package app.ui.res;

public final class ThemeIds {
    public static final int themeId = 0x7f120183;
}
