package app.lib.ui.res;

import app.crop.R;

/** Layouts of the tab bar, the grid menu and the loading dialog. */
public final class LayoutIds {
    public static final int item_tab = R.layout.item_tab;
    public static final int item_tab_no_text = R.layout.item_tab_no_text;
    public static final int view_grid_menu = R.layout.view_grid_menu;
    public static final int loadingDialog = R.layout.dialog_loading;
}
