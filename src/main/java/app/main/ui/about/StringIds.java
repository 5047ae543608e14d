package app.main.ui.about;

import app.crop.R;

/** Texts of the about tab and of the default tab host. */
public final class StringIds {
    public static final int privacyTitle = R.string.policy_privacy_title;
    public static final int agreementTitle = R.string.policy_user_agreement_title;
    public static final int tabHome = R.string.tab_home;
    public static final int tabScanHome = R.string.tab_scan_home;
    public static final int tabModule = R.string.tab_module;
    public static final int tabAbout = R.string.tab_about;
    public static final int tabMine = R.string.tab_mine;
}
