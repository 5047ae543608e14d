package app.core.module.mine;

import app.crop.R;

/** Views of the privacy page. */
public final class ViewIds {
    public static final int titleText = R.id.page_title;
    public static final int backButton = R.id.page_back;
    public static final int privacyPolicyText = R.id.policy_privacy_link;
    public static final int userAgreementText = R.id.policy_user_agreement_link;
}
