package org.obvabex.common.utils;

import android.content.Context;
import android.net.Uri;

/**
 * Stand-in for the vendor's request-parameter helper (not to be had): keeps the product ids it is initialised with and
 * builds the common parameter string of a request from them and the request's config and channel ids; the instance and
 * build calls keep the vendor's own (obfuscated) names, as the code calls them.
 */
public final class ParamUtils {
    private static final ParamUtils INSTANCE = new ParamUtils();
    private static String[] productIds = new String[0];

    public static void init(String[] ids) {
        productIds = ids.clone();
    }

    public static ParamUtils تنتياظليف() {
        return INSTANCE;
    }

    public String نيتتيظلتل(Context context, String configId, String channelId, String extra) {
        return new Uri.Builder()
                .appendQueryParameter("pid", String.join(",", productIds))
                .appendQueryParameter("pkg", context.getPackageName())
                .appendQueryParameter("config", configId)
                .appendQueryParameter("channel", channelId)
                .appendQueryParameter("extra", extra)
                .build().getEncodedQuery();
    }
}
