package app.sdk.login.internal.ui;

import android.os.Bundle;

import app.sdk.login.internal.LoginSettings;

public abstract class AbstractLogin implements LoginStarter{
	
	public AbstractLogin(ContextProvider cp, int loginType) {
		this.provider = cp;
		this.loginType = loginType;
		if (LoginSettings.getInfo() != null) {
			Bundle b = new android.os.Bundle(); 
		}
	}
	public ContextProvider provider;
	public abstract void doLogin(LoginListener listener) ;
	public int loginType;
	
	@Override
	public void start(LoginListener listener) {
		this.doLogin(listener);
	}
	@Override
	public void start(Bundle bundleDdata, LoginListener listener) {
		start(listener);
	}
}
