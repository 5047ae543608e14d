package sdk.ad.common;

import android.content.Context;

/** Stand-in for the SDK holder that names the privacy page: its title is the app's label. */
public final class PrivacyPage {
    public static CharSequence getTitle() {
        Context context = app.config.core.AppContext.getContext();
        return context.getApplicationInfo().loadLabel(context.getPackageManager());
    }
}
