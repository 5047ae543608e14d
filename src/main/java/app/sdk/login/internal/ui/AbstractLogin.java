/*
 * Base class for login flows that keeps the context provider and login type, and routes both start
 * overloads into the subclass's doLogin, so the Bundle passed to start is not used.
 */
package app.sdk.login.internal.ui;

import android.os.Bundle;

public abstract class AbstractLogin implements LoginStarter{
	
	public AbstractLogin(ContextProvider cp, int loginType) {
		this.provider = cp;
		this.loginType = loginType;
	}
	public ContextProvider provider;
	public abstract void doLogin(LoginListener listener) ;
	public int loginType;
	
	@Override
	public void start(LoginListener listener) {
		this.doLogin(listener);
	}
	@Override
	public void start(Bundle bundle, LoginListener listener) {
		start(listener);
	}
}
