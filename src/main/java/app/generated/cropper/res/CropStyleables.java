/*
 * Holds six arrays of int ids together with constants that give positions inside them. Each
 * ATTRS_n_INDEX_k constant equals k and names slot k of array ATTRS_n, so values gathered in the
 * order of an array are picked out by that constant. The arrays overlap, and one id can sit at
 * different positions: 2130969969 is index 2 of ATTRS_2, 9 of ATTRS_3, 10 of ATTRS_4 and 32 of
 * ATTRS_5, so a constant is only valid with its own array.
 */
package app.generated.cropper.res;

public final class CropStyleables {

    /**
     * Each array lists its ids in ascending order; ATTRS_1 and ATTRS_2 have three entries each, so
     * their index constants run 0 to 2.
     */
    public static final int[] ATTRS_1 = {2130969921, 2130969922, 2130969968};
    public static final int[] ATTRS_2 = {2130969920, 2130969938, 2130969969};
    /**
     * Eleven entries, indices 0 to 10; ATTRS_4 below holds all eleven plus three more, so shared
     * ids shift position, e.g. 2130969952 is index 8 here and 9 in ATTRS_4.
     */
    public static final int[] ATTRS_3 = {2130969920, 2130969922, 2130969926, 2130969927, 2130969928, 2130969929, 2130969930,
            2130969931, 2130969952, 2130969969, 2130969973};
    public static final int[] ATTRS_4 = {2130969920, 2130969922, 2130969926, 2130969927, 2130969928, 2130969929, 2130969930,
            2130969931, 2130969939, 2130969952, 2130969969, 2130969972, 2130969973, 2130969974};
    /**
     * Thirty-four entries, so valid indices run 0 to 33 and ATTRS_5_INDEX_33 reads the last one.
     */
    public static final int[] ATTRS_5 = {2130969920, 2130969923, 2130969924, 2130969925, 2130969932, 2130969933, 2130969934,
            2130969935, 2130969936, 2130969937, 2130969940, 2130969941, 2130969942, 2130969943, 2130969944,
            2130969945, 2130969947, 2130969948, 2130969949, 2130969950, 2130969953, 2130969954, 2130969957,
            2130969958, 2130969959, 2130969960, 2130969961, 2130969962, 2130969963, 2130969964, 2130969965,
            2130969966, 2130969969, 2130969970};
    /**
     * Two entries, read through ATTRS_6_INDEX_0 and ATTRS_6_INDEX_1.
     */
    public static final int[] ATTRS_6 = {2130969262, 2130969263};

    // Indices into the attribute arrays above
    public static final int ATTRS_1_INDEX_2 = 2;
    /**
     * Constants are not grouped by array; before changing an array, find every ATTRS_n_INDEX_k for
     * that n, since inserting an id at position p moves each later entry and leaves every constant
     * at or above p reading the entry that used to sit one slot earlier.
     */
    public static final int ATTRS_1_INDEX_0 = 0;
    public static final int ATTRS_3_INDEX_9 = 9;
    public static final int ATTRS_2_INDEX_2 = 2;
    public static final int ATTRS_5_INDEX_23 = 23;
    public static final int ATTRS_5_INDEX_17 = 17;
    public static final int ATTRS_3_INDEX_5 = 5;
    public static final int ATTRS_1_INDEX_1 = 1;
    public static final int ATTRS_5_INDEX_20 = 20;
    public static final int ATTRS_2_INDEX_1 = 1;
    public static final int ATTRS_3_INDEX_10 = 10;
    public static final int ATTRS_2_INDEX_0 = 0;
    public static final int ATTRS_3_INDEX_1 = 1;
    public static final int ATTRS_4_INDEX_1 = 1;
    public static final int ATTRS_5_INDEX_25 = 25;
    public static final int ATTRS_4_INDEX_13 = 13;
    public static final int ATTRS_4_INDEX_5 = 5;
    public static final int ATTRS_3_INDEX_8 = 8;
    public static final int ATTRS_5_INDEX_28 = 28;
    public static final int ATTRS_3_INDEX_0 = 0;
    public static final int ATTRS_5_INDEX_13 = 13;
    public static final int ATTRS_5_INDEX_1 = 1;
    public static final int ATTRS_3_INDEX_2 = 2;
    public static final int ATTRS_3_INDEX_4 = 4;
    public static final int ATTRS_5_INDEX_32 = 32;
    public static final int ATTRS_4_INDEX_8 = 8;
    public static final int ATTRS_5_INDEX_21 = 21;
    public static final int ATTRS_5_INDEX_24 = 24;
    public static final int ATTRS_5_INDEX_18 = 18;
    public static final int ATTRS_4_INDEX_12 = 12;
    public static final int ATTRS_4_INDEX_11 = 11;
    public static final int ATTRS_3_INDEX_3 = 3;
    public static final int ATTRS_4_INDEX_10 = 10;
    public static final int ATTRS_5_INDEX_16 = 16;
    public static final int ATTRS_4_INDEX_3 = 3;
    public static final int ATTRS_5_INDEX_15 = 15;
    public static final int ATTRS_3_INDEX_7 = 7;
    public static final int ATTRS_4_INDEX_7 = 7;
    public static final int ATTRS_5_INDEX_8 = 8;
    public static final int ATTRS_4_INDEX_2 = 2;
    public static final int ATTRS_5_INDEX_7 = 7;
    public static final int ATTRS_5_INDEX_14 = 14;
    public static final int ATTRS_5_INDEX_27 = 27;
    public static final int ATTRS_5_INDEX_31 = 31;
    public static final int ATTRS_5_INDEX_29 = 29;
    public static final int ATTRS_5_INDEX_3 = 3;
    public static final int ATTRS_5_INDEX_10 = 10;
    public static final int ATTRS_5_INDEX_30 = 30;
    public static final int ATTRS_5_INDEX_2 = 2;
    public static final int ATTRS_3_INDEX_6 = 6;
    public static final int ATTRS_4_INDEX_4 = 4;
    public static final int ATTRS_5_INDEX_19 = 19;
    public static final int ATTRS_4_INDEX_6 = 6;
    public static final int ATTRS_5_INDEX_26 = 26;
    public static final int ATTRS_4_INDEX_0 = 0;
    public static final int ATTRS_5_INDEX_5 = 5;
    public static final int ATTRS_5_INDEX_22 = 22;
    public static final int ATTRS_5_INDEX_0 = 0;
    public static final int ATTRS_6_INDEX_1 = 1;
    public static final int ATTRS_5_INDEX_11 = 11;
    public static final int ATTRS_4_INDEX_9 = 9;
    public static final int ATTRS_5_INDEX_33 = 33;
    public static final int ATTRS_5_INDEX_6 = 6;
    public static final int ATTRS_6_INDEX_0 = 0;
    public static final int ATTRS_5_INDEX_9 = 9;
    public static final int ATTRS_5_INDEX_12 = 12;
}
