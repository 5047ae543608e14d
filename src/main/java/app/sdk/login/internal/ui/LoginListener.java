/*
 * Callbacks a login flow reports to: before login with its type, around preparation, and on
 * success with a SyncRecord or on failure.
 */
package app.sdk.login.internal.ui;

import app.data.store.SyncRecord;

public interface LoginListener {
	void onPreLogin(int loginType);
	void onLoginResult(SyncRecord record);
	void onLoginFailed(int code, String reason);
	void onPrepareFinish();
	void onPrePrepare(int seconds);
}
