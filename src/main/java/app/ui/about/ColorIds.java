package app.ui.about;

import app.crop.R;

public final class ColorIds {
    public static final int COLOR_1 = 2131099740;
    public static final int COLOR_2 = 2131100034;
    public static final int COLOR_3 = 2131099742;
    public static final int COLOR_4 = 2131099752;
    public static final int COLOR_5 = 2131099751;
    public static final int COLOR_6 = 2131099683;
    public static final int TAB_SELECTED = R.color.tabSelected;
    public static final int TAB_UNSELECTED = R.color.tabNormal;
}
