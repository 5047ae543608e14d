package app.main.ui.about;

import app.crop.R;

/** Tab colours of the default tab host. */
public final class ColorIds {
    public static final int tab1a = R.color.tabNormal;
    public static final int tab0a = R.color.tabSelected;
    public static final int primary = R.color.env_tab_primary;
    public static final int unselected = R.color.env_tab_unselected;
}
