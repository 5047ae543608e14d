package app.update.info;

import android.content.Context;

import app.config.core.AppContext;
import app.crop.R;

/** Whether patch updates are switched on: the app's setting {@code patch_update_enabled}. */
public final class UpdateInfo {
    private UpdateInfo() {
    }

    public static boolean isUpdateEnabled() {
        Context context = AppContext.getContext();
        return context != null && context.getResources().getBoolean(R.bool.patch_update_enabled);
    }
}
