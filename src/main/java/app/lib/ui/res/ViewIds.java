package app.lib.ui.res;

import app.crop.R;

/** Views of the tab bar items and the grid menu. */
public final class ViewIds {
    public static final int tab_icon = R.id.tab_icon;
    public static final int tab_text = R.id.tab_text;
    public static final int recycler_view = R.id.recycler_view;
    public static final int loadingText = R.id.loadingText;
}
