package app.download.job;

import android.text.TextUtils;

/** Value tests of the download worker. */
public final class UrlUtils {
    private UrlUtils() {
    }

    /** True when no MIME type was named for the download. */
    public static boolean isDefaultValue(String value) {
        return TextUtils.isEmpty(value);
    }
}
