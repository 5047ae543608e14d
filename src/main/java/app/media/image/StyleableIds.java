/*
 * Holds a fixed array of nine resource identifiers together with named positions into it, all
 * assigned once in the static initializer.
 */
package app.media.image;

/**
 * 屬性資源 ID 陣列與其索引。
 */
public final class StyleableIds {
    public static final int INDEX_6;
    public static final int INDEX_0;
    public static final int INDEX_5;
    public static final int INDEX_4;
    public static final int INDEX_1;
    public static final int INDEX_3;
    public static final int INDEX_7;
    public static final int INDEX_2;
    public static final int INDEX_8;

    public static final int[] RESOURCE_IDS;

    static {
        // Order matters: each INDEX_n constant is a position in this array, so reordering or
        // inserting entries changes what every index selects.
        RESOURCE_IDS = new int[]{
                2130968756,
                2130969871,
                2130969872,
                2130969873,
                2130969874,
                2130969875,
                2130969876,
                2130969993,
                2130969994,
        };
        // Each INDEX_n equals n, running from 0 to 8 to cover all nine entries, even though the
        // fields above are declared out of numeric order.
        INDEX_0 = 0;
        INDEX_1 = 1;
        INDEX_2 = 2;
        INDEX_3 = 3;
        INDEX_4 = 4;
        INDEX_5 = 5;
        INDEX_6 = 6;
        INDEX_7 = 7;
        INDEX_8 = 8;
    }
}
