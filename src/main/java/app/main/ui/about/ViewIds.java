package app.main.ui.about;

import app.crop.R;

/** Views of the about tab. */
public final class ViewIds {
    public static final int versionText = R.id.versionText;
    public static final int privacyButton = R.id.privacyButton;
    public static final int closeButton = R.id.closeButton;
    public static final int userAgreementButton = R.id.userAgreementButton;
    public static final int privacyAgreementButton = R.id.privacyAgreementButton;
}
