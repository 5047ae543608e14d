/*
 * Holds two int arrays of attribute ids plus named index constants used to read positions in such
 * arrays.
 */
package app.main.ui.about;

// Attribute id arrays and the indices into them.
public final class StyleableIds {
    /**
     * Holds 19 entries, so valid positions are 0 to 18, the full range the index constants below
     * span.
     */
    public static final int[] layoutIds = {2130970208, 2130970213, 2130970215, 2130970216, 2130970217, 2130970218, 2130970219, 2130970220, 2130970221, 2130970222, 2130970223, 2130970225, 2130970227, 2130970228, 2130970229, 2130970230, 2130970231, 2130970232, 2130970233};
    /**
     * Holds 9 entries, so only positions 0 to 8 are in range for this array.
     */
    public static final int[] navIds = {2130970057, 2130970058, 2130970059, 2130970060, 2130970061, 2130970062, 2130970063, 2130970064, 2130970065};
    /**
     * From 0 through 6 the a and b constants share their values in pairs; from 7 upward there is
     * one constant per position.
     */
    public static final int tab0a = 0;
    public static final int tab0b = 0;
    public static final int tab10 = 10;
    public static final int tab11 = 11;
    public static final int tab12 = 12;
    public static final int tab13 = 13;
    public static final int tab14 = 14;
    public static final int tab15 = 15;
    public static final int tab16 = 16;
    public static final int tab17 = 17;
    public static final int tab18 = 18;
    public static final int tab1a = 1;
    public static final int tab1b = 1;
    public static final int tab2a = 2;
    public static final int tab2b = 2;
    public static final int tab3a = 3;
    public static final int tab3b = 3;
    public static final int tab4a = 4;
    public static final int tab4b = 4;
    public static final int tab5a = 5;
    public static final int tab5b = 5;
    public static final int tab6a = 6;
    public static final int tab6b = 6;
    public static final int tab7 = 7;
    public static final int tab8 = 8;
    public static final int tab9 = 9;
}
