package app.main.base.ui;

import app.crop.R;

/** The placeholder of an image group's pictures while they load or when they fail. */
public final class Drawables {
    public static final int imagePlaceholder = R.drawable.category_image_placeholder;
}
