package common.core.ui.layout;

import app.crop.R;

/** Layouts of plain pages. */
public final class PageLayouts {
    public static final int placeholderLayout = R.layout.activity_placeholder;
}
