/*
 * Holds view ID constants, most as hex literals and five as aliases of generated R.id fields. The
 * literal ones are compile-time constants that Java copies into each class reading them, so
 * changing a value means recompiling those classes, while the R-backed ones follow whatever R
 * holds.
 */
package app.ui.res;

import app.crop.R;

public final class ResIds {
    public static final int resId01 = 0x7f090078;
    public static final int resId02 = 0x7f0901c9;
    public static final int resId03 = 0x7f090606;
    public static final int resId04 = 0x7f0901be;
    public static final int resId05 = 0x7f090508;
    public static final int resId06 = 0x7f0901de;
    public static final int resId07 = 0x7f0905d2;
    public static final int resId08 = 0x7f090056;
    public static final int resId09 = 0x7f090075;
    public static final int resId10 = 0x7f090143;
    public static final int resId11 = 0x7f0901c6;
    public static final int resId12 = 0x7f0905bd;
    public static final int resId13 = 0x7f090067;
    public static final int resId14 = 0x7f0905f9;
    public static final int resId15 = 0x7f090059;
    public static final int resId16 = 0x7f09012d;
    public static final int resId17 = 0x7f09005b;
    public static final int resId18 = 0x7f0901b1;
    public static final int resId19 = 0x7f0905e8;
    public static final int resId20 = 0x7f09012e;
    /**
     * From titleBar through needleImage the values come from R.id by name rather than from
     * literals.
     */
    public static final int titleBar = R.id.titleBar;
    public static final int averageText = R.id.averageText;
    public static final int currentText = R.id.currentText;
    public static final int maxText = R.id.maxText;
    public static final int needleImage = R.id.needleImage;
    /**
     * Numbering resumes here, and names do not follow value order: resId22 sits just below
     * resId05, and resId16, resId20 and resId28 are consecutive values.
     */
    public static final int resId21 = 0x7f0901c0;
    public static final int resId22 = 0x7f090507;
    public static final int resId23 = 0x7f0901a8;
    public static final int resId24 = 0x7f090413;
    public static final int resId25 = 0x7f09056d;
    public static final int resId26 = 0x7f0900cc;
    public static final int resId27 = 0x7f09005a;
    public static final int resId28 = 0x7f09012f;
    public static final int resId29 = 0x7f090554;
    public static final int resId30 = 0x7f09001a;
    public static final int resId31 = 0x7f090626;
    public static final int resId32 = 0x7f090101;
    public static final int resId33 = 0x7f090160;
    public static final int resId34 = 0x7f0900ff;
    public static final int resId35 = 0x7f0905cf;
    public static final int resId36 = 0x7f0905f1;
}
