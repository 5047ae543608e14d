package app.ui.about;

import app.crop.R;

public final class DrawableIds {
    public static final int DRAWABLE_1 = 2131231771;
    public static final int DRAWABLE_2 = 2131231139;
    public static final int DRAWABLE_3 = 2131231770;
    public static final int DRAWABLE_4 = 2131231803;
    public static final int DRAWABLE_5 = 2131231769;
    public static final int DRAWABLE_6 = 2131231641;
    public static final int DRAWABLE_7 = 2131231791;
    public static final int DRAWABLE_8 = 2131231768;
    public static final int DRAWABLE_9 = 2131231793;
    public static final int DRAWABLE_10 = 2131231772;
    public static final int DRAWABLE_11 = 2131231767;
    public static final int DRAWABLE_12 = 2131231801;
    public static final int DRAWABLE_13 = 2131231134;
    public static final int DRAWABLE_14 = 2131231774;
    public static final int DRAWABLE_15 = 2131231773;
    public static final int HOME_ICON_SELECTED = R.drawable.tab_home_active;
    public static final int HOME_ICON_UNSELECTED = R.drawable.tab_home;
    public static final int SCAN_ICON_SELECTED = R.drawable.tab_scan_active;
    public static final int SCAN_ICON_UNSELECTED = R.drawable.tab_scan;
}
