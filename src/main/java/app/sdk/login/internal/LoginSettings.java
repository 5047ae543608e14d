package app.sdk.login.internal;

import app.sdk.login.internal.ui.LoginConfig;
import app.sdk.login.internal.ui.LoginEventAdapter;
import app.sdk.login.internal.ui.ResultListener;
import app.sdk.login.internal.ui.StatusListener;

/** The login SDK's settings, set by {@link app.sdk.login.internal.ui.AccountLoginImpl#start()}. */
public final class LoginSettings {
    private static volatile LoginConfig info;
    public static volatile StatusListener callbackListener;
    public static volatile ResultListener resultListener;
    public static volatile LoginEventAdapter eventAdapter;

    public static LoginConfig getInfo() {
        return info;
    }

    public static void setInfo(LoginConfig config) {
        info = config;
    }
}
