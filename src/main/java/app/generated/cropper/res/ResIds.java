/*
 * Declares sixteen int id constants whose values fill the range 2131820942 to 2131820957 with no
 * gap or repeat; the numbers in the names do not follow the value order, so a name's number says
 * nothing about its value.
 */
package app.generated.cropper.res;

public final class ResIds {
    public static final int ID_1 = 2131820949;
    public static final int ID_2 = 2131820943;
    public static final int ID_3 = 2131820948;
    public static final int ID_4 = 2131820956;
    public static final int ID_5 = 2131820947;
    public static final int ID_6 = 2131820944;
    public static final int ID_7 = 2131820953;
    public static final int ID_8 = 2131820946;
    public static final int ID_9 = 2131820954;
    public static final int ID_10 = 2131820950;
    public static final int ID_11 = 2131820945;
    public static final int ID_12 = 2131820955;
    public static final int ID_13 = 2131820942;
    public static final int ID_14 = 2131820952;
    public static final int ID_15 = 2131820957;
    public static final int ID_16 = 2131820951;
}
