package app.main.ui.about;

import app.crop.R;

/** Tab colours of the default tab host. */
public final class ColorIds {
    public static final int tabNormal = R.color.tabNormal;
    public static final int tabSelected = R.color.tabSelected;
    public static final int primary = R.color.env_tab_primary;
    public static final int unselected = R.color.env_tab_unselected;
}
