/*
 * Callback that reports a status code along with a Context and a time string.
 */
package app.sdk.login.internal.ui;

import android.content.Context;

public interface StatusListener {
	void onStatus(Context context, int status, String time);
	
}
