package app.core.net.model;

import app.core.common.data.UserSession;

/** The signed-in user as the server requests need it: whether there is one, and its account id. */
public final class Bootstrap {
    public static boolean isValid() {
        return UserSession.getLoginState() == 1;
    }

    public static String getSignature() {
        return isValid() ? UserSession.getAccountId() : null;
    }
}
