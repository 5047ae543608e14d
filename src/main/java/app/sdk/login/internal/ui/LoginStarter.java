/*
 * Factory for login flows. Each flow takes a context provider and a login type, and is started
 * with a listener. The type is first checked against LoginPolicy, then mapped to its handler
 * class.
 */
package app.sdk.login.internal.ui;

import android.content.Context;

import app.sdk.login.internal.policy.LoginPolicy;
import app.sdk.login.internal.ui.sms.AlternateLoginHandler;
import app.auth.sms.AutoLoginPresenter;
import app.auth.sms.LoginFallbackHandler;
import app.auth.sms.LoginPresenter;
import app.auth.sms.LoginProcessor;
import app.auth.sms.LoginQueryHandler;
import app.auth.sms.RestoreLoginHandler;
import app.auth.sms.SmsLoginProcessor;
import app.core.StringTable;

import org.n.account.core.exception.NotAllowLoginException;

public interface LoginStarter {
 
	public void start(android.os.Bundle bundle, LoginListener listener);
	public void start(LoginListener listener);
	 public class Factory {
			/**
			 * Type 11 gets a PlainContextProvider, and every other type gets an
			 * ActivityContextProvider, which needs an Activity. For example, create(ctx, 11) wraps
			 * ctx as it is, and case 0x0B then returns a LoginFallbackHandler.
			 */
			public static LoginStarter create(Context context, int loginType)
				throws NotAllowLoginException {
				return create(loginType == 11 ? new PlainContextProvider(context)
						: new ActivityContextProvider(context), loginType);
			}
			
			public static LoginStarter create(ContextProvider cp, int loginType)
			throws NotAllowLoginException {
			// The policy check runs before any handler is built, so a type that is not allowed
			// throws instead of returning.
			if (!LoginPolicy.isAllowed(loginType)) {
				throw new NotAllowLoginException(loginType,
						StringTable.resolve(""));
			}
			 switch (loginType) {
			case 0x03:
				return new RestoreLoginHandler(cp,loginType); 
			case 0x07:
				return new AutoLoginPresenter(cp,loginType);
			case 0x08:
				return new LoginProcessor(cp,loginType);
			case 0x09:
				return new LoginQueryHandler(cp,loginType);
			case 0x0B:
				return new LoginFallbackHandler(cp,loginType);
			case 0x0C:
				return new SmsLoginProcessor(cp,loginType);
			case 0x0E:
				return new AlternateLoginHandler(cp,loginType);
			case 0x0F:
				return new LoginPresenter(cp,loginType);
			}
			// A type that passes the policy but has no case here, such as 10, yields null, so
			// callers must check the result.
			return null;
			} 
	 }  
}
