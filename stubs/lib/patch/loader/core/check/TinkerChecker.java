package lib.patch.loader.core.check;

import android.content.Context;

import lib.patch.loader.core.state.TinkerStatus;

/** Stand-in for the hot-patch loader's check (the host is not rebuilt): enabled when the loader's status says so. */
public final class TinkerChecker {
    private TinkerChecker() {
    }

    public static boolean isTinkerEnabled(Context context) {
        return TinkerStatus.getStatus(context).isEnabled();
    }
}
