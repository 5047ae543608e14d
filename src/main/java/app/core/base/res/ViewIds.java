package app.core.base.res;

import app.crop.R;

/** Views of the animated splash. */
public final class ViewIds {
    public static final int skipId = R.id.splash_skip;
    public static final int titleId = R.id.splash_title;
    public static final int iconId = R.id.splash_icon;
    public static final int iconRingId = R.id.splash_icon_ring;
}
