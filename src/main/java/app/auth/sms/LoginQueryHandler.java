package app.auth.sms;

import app.sdk.login.internal.ui.ContextProvider;

/** The login the login starter creates for its type (see {@link app.sdk.login.internal.ui.LoginStarter.Factory}). */
public class LoginQueryHandler extends ServerLogin {
    public LoginQueryHandler(ContextProvider cp, int loginType) {
        super(cp, loginType);
    }
}
