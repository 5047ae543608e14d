/*
 * Two static helpers: one hashes a resolved table string joined with the current millisecond clock
 * to build an id, and the other returns the network type code.
 */
package app.core.util;

import android.content.Context;

import app.network.info.NetworkUtils;
import app.config.store.DigestUtils;
import app.core.StringTable;

public class Bootstrap {
    public static String uniqueId(Context context) {
        return DigestUtils.hashString(StringTable.resolve("") + System.currentTimeMillis());
    }

    public static int networkTypeCode(Context context) {
        return NetworkUtils.getNetworkTypeCode(context);
    }
}
