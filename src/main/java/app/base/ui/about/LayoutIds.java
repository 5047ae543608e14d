package app.base.ui.about;

import app.crop.R;

/** Layouts of the web and policy pages. */
public final class LayoutIds {
    public static final int ACTIVITY_WEB = R.layout.activity_web;
    public static final int ACTIVITY_POLICY = R.layout.activity_policy;
}
