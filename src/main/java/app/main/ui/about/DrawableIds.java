package app.main.ui.about;

import app.crop.R;

/** Tab icons of the default tab host. */
public final class DrawableIds {
    public static final int tab3a = R.drawable.tab_home;
    public static final int tab2b = R.drawable.tab_home_active;
    public static final int tab0b = R.drawable.tab_module;
    public static final int tab4a = R.drawable.tab_module_active;
    public static final int tab5a = R.drawable.tab_scan;
    public static final int tab4b = R.drawable.tab_scan_active;
    public static final int tab1b = R.drawable.tab_mine;
    public static final int tab5b = R.drawable.tab_mine_active;
}
