/*
 * Int constants: four literal values, plus tabNormal and tabSelected, which take their values from
 * app.crop.R.color.
 */
package app.home.support;

import app.crop.R;

public final class BoolValues {
    public static final int bool01 = 2131099741;
    public static final int bool02 = 2131099742;
    public static final int bool03 = 2131099816;
    public static final int bool04 = 2131099685;
    public static final int tabNormal = R.color.tabNormal;
    public static final int tabSelected = R.color.tabSelected;
}
