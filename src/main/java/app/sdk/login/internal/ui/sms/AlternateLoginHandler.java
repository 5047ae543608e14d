package app.sdk.login.internal.ui.sms;

import app.auth.sms.ServerLogin;
import app.sdk.login.internal.ui.ContextProvider;

/** The login the login starter creates for its type (see {@link app.sdk.login.internal.ui.LoginStarter.Factory}). */
public class AlternateLoginHandler extends ServerLogin {
    public AlternateLoginHandler(ContextProvider cp, int loginType) {
        super(cp, loginType);
    }
}
