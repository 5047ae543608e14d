package app.core.net.model.util;

import app.core.net.api.request.AccountApi;

/** Debug switch of the VIP calls' logging: the signed call's own debug flag. */
public final class LogUtil {
    public static boolean isDebug() {
        return AccountApi.getDebug();
    }
}
