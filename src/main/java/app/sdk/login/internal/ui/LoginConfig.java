/*
 * Settings supplied by the app: keys, host, channel, environment, signing key, retry codes and
 * login type. AccountLoginImpl.start hands this object to LoginSettings.setInfo.
 */
package app.sdk.login.internal.ui;

import android.os.Bundle;

import app.core.StringTable;

public interface LoginConfig {
	String getAppKey();
	String getAppId();
	String getHost();
	Bundle getExtras();
	boolean isDebug();
	String getChannelId();
	String getEnvironment();
	int[] getRetryCodes();
	String getSignKey();
	int getLoginType();
	boolean begin$ = begin$();

	static boolean begin$() {
		StringTable.resolve("");
		StringTable.resolve("");
		StringTable.resolve("");
		return true;
	}
}
