package app.core.base.res;

import app.crop.R;

/** Layouts of the animated splash. */
public final class LayoutIds {
    public static final int activityLayout = R.layout.activity_fade_splash;
}
