package app.core.net.model;

import app.core.common.data.UserSession;

/** What the app keeps of the signed-in account for display. */
public final class AccountStore {
    /** The time (ms) of the last login, 0 when logged out. */
    public static long getLastLoginTime() {
        return UserSession.getLoginTime();
    }
}
