package app.auth.sms;

import app.sdk.login.internal.ui.ContextProvider;

/** The login the login starter creates for its type (see {@link app.sdk.login.internal.ui.LoginStarter.Factory}). */
public class RestoreLoginHandler extends ServerLogin {
    public RestoreLoginHandler(ContextProvider cp, int loginType) {
        super(cp, loginType);
    }
}
