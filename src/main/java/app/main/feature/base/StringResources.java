package app.main.feature.base;

/** Strings of the consent dialog: its text and the titles of its two agreement links. */
public final class StringResources {
    public static final int message = 2131820935;
    public static final int consent_dialog_privacy_url = 2131820936;
    public static final int consent_dialog_terms_url = 2131820938;
}
