package common.core.ui.page;

import app.crop.R;

/** Views of the fixed web page. */
public final class ViewIds {
    public static final int webView = R.id.web2_web_view;
}
