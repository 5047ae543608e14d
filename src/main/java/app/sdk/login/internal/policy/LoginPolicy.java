package app.sdk.login.internal.policy;

import app.sdk.login.internal.LoginSettings;

/** Which logins may start: only once the SDK has been started with the app's settings. */
public final class LoginPolicy {
    public static boolean isAllowed(int loginType) {
        return LoginSettings.getInfo() != null;
    }
}
