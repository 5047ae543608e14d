package app.main.ui.about;

import app.crop.R;

/** Layouts of the about tab. */
public final class LayoutIds {
    public static final int aboutLayout = R.layout.fragment_about;
}
