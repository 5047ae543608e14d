package app.base.ui.about;

import app.crop.R;

/** Views of the web and policy pages. */
public final class ViewIds {
    public static final int BACK_BUTTON = R.id.page_back;
    public static final int TITLE = R.id.page_title;
    public static final int WEB_VIEW = R.id.page_web_view;
    public static final int PROGRESS = R.id.page_progress;
    public static final int VERSION = R.id.policy_version;
    public static final int PRIVACY_LINK = R.id.policy_privacy_link;
    public static final int USER_AGREEMENT_LINK = R.id.policy_user_agreement_link;
}
