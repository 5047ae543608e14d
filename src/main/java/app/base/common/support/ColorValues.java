package app.base.common.support;

import app.crop.R;

/** Colours of the result screens. */
public final class ColorValues {
    public static final int emptyLandmarkColor = R.color.empty_landmark;
}
