/*
 * Holds three int arrays and fourteen small int constants. Together the arrays list each value
 * from 0x7f0405d5 to 0x7f0405e3 exactly once, each array in ascending order.
 */
package app.ui.res;

public final class StyleableIds {
    /**
     * final fixes only the reference: elements can still be written, and arrays are not inlined
     * like the int constants.
     */
    public static final int[] styleableGroup1 = {
            0x7f0405d7,
            0x7f0405d8,
            0x7f0405d9,
            0x7f0405da,
            0x7f0405db,
            0x7f0405dc,
            0x7f0405dd,
    };

    public static final int[] styleableGroup2 = {
            0x7f0405d5,
            0x7f0405d6,
            0x7f0405df,
            0x7f0405e0,
            0x7f0405e1,
    };

    public static final int[] styleableGroup3 = {
            0x7f0405de,
            0x7f0405e2,
            0x7f0405e3,
    };

    /**
     * Every attrNN lies between 0 and 6, so each is a valid index into the seven-entry
     * styleableGroup1; values up to 4, and up to 2, also fit the five-entry and three-entry
     * groups.
     */
    public static final int attr01 = 6;
    public static final int attr02 = 0;
    public static final int attr03 = 5;
    public static final int attr04 = 0;
    public static final int attr05 = 4;
    public static final int attr06 = 1;
    public static final int attr07 = 3;
    public static final int attr08 = 3;
    public static final int attr09 = 4;
    public static final int attr10 = 2;
    public static final int attr11 = 2;
    public static final int attr12 = 2;
    public static final int attr13 = 1;
    public static final int attr14 = 0;
}
