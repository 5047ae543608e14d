package app.ui.about;

import app.crop.R;

public final class StyleIds {
    public static final int ALERT_TITLE = R.string.web_alert_title;
    public static final int PRIVACY_TITLE = R.string.policy_privacy_title;
    public static final int USER_AGREEMENT_TITLE = R.string.policy_user_agreement_title;
    public static final int STYLE_1 = 2131821042;
    public static final int STYLE_2 = 2131821108;
    public static final int STYLE_3 = 2131821033;
    public static final int STYLE_4 = 2131821039;
    public static final int STYLE_5 = 2131821084;
    public static final int STYLE_6 = 2131821038;
    public static final int STYLE_7 = 2131821034;
    public static final int STYLE_8 = 2131821081;
    public static final int STYLE_9 = 2131821037;
    public static final int STYLE_10 = 2131821087;
    public static final int STYLE_11 = 2131821082;
    public static final int STYLE_12 = 2131821086;
    public static final int STYLE_13 = 2131821063;
    public static final int STYLE_14 = 2131821035;
    public static final int STYLE_15 = 2131821083;
    public static final int STYLE_16 = 2131820612;
    public static final int STYLE_17 = 2131821076;
    public static final int STYLE_18 = 2131821085;
    public static final int STYLE_19 = 2131821070;
    public static final int TAB_HOME_TEXT = R.string.tab_scan_home;
    public static final int TAB_SCAN_TEXT = R.string.tab_about;
    public static final int exitHint = R.string.exit_hint;
}
