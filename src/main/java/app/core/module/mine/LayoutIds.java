package app.core.module.mine;

import app.crop.R;

/** Layout of the privacy page. */
public final class LayoutIds {
    public static final int resourceIdLayout = R.layout.activity_privacy;
}
