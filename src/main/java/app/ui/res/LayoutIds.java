/*
 * Holds nine literal int ID constants, covering each value from 0x7f0c05f2 to 0x7f0c05fa once and
 * copied into callers at compile time, plus recordLayout, which takes its value from the generated
 * R class.
 */
package app.ui.res;

import app.crop.R;

public final class LayoutIds {
    public static final int layoutRes1 = 0x7f0c05f9;
    public static final int layoutRes2 = 0x7f0c05f3;
    public static final int layoutRes3 = 0x7f0c05f8;
    public static final int layoutRes4 = 0x7f0c05f7;
    public static final int layoutRes5 = 0x7f0c05f4;
    public static final int layoutRes6 = 0x7f0c05f6;
    public static final int layoutRes7 = 0x7f0c05fa;
    public static final int layoutRes8 = 0x7f0c05f5;
    public static final int layoutRes9 = 0x7f0c05f2;
    public static final int recordLayout = R.layout.activity_record;
}
