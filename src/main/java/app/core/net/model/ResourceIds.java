package app.core.net.model;

import app.crop.R;

/** Titles of the agreement pages opened from the privacy page. */
public final class ResourceIds {
    public static final int privacyPolicyTitle = R.string.policy_privacy_title;
    public static final int userAgreementTitle = R.string.policy_user_agreement_title;
}
