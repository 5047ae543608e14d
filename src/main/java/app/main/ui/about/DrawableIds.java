package app.main.ui.about;

import app.crop.R;

/** Tab icons of the default tab host. */
public final class DrawableIds {
    public static final int tabHome = R.drawable.tab_home;
    public static final int tabHomeActive = R.drawable.tab_home_active;
    public static final int tabModule = R.drawable.tab_module;
    public static final int tabModuleActive = R.drawable.tab_module_active;
    public static final int tabScan = R.drawable.tab_scan;
    public static final int tabScanActive = R.drawable.tab_scan_active;
    public static final int tabMine = R.drawable.tab_mine;
    public static final int tabMineActive = R.drawable.tab_mine_active;
}
