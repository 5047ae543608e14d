package app.auth.sms;

import app.sdk.login.internal.ui.ContextProvider;

/** The login the login starter creates for its type (see {@link app.sdk.login.internal.ui.LoginStarter.Factory}). */
public class LoginProcessor extends ServerLogin {
    public LoginProcessor(ContextProvider cp, int loginType) {
        super(cp, loginType);
    }
}
