package common.core.ui.page;

import app.crop.R;

/** Layout of the fixed web page. */
public final class LayoutIds {
    public static final int webViewLayout = R.layout.activity_web2;
}
