package lib.patch.loader.core.state;

import android.content.Context;

/** Stand-in for the hot-patch loader's status (the host is not rebuilt): the loader never runs here, so it is not enabled. */
public final class TinkerStatus {
    private static final TinkerStatus OFF = new TinkerStatus();

    private TinkerStatus() {
    }

    public static TinkerStatus getStatus(Context context) {
        return OFF;
    }

    public boolean isEnabled() {
        return false;
    }
}
