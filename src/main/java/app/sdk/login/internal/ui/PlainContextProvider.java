/*
 * Context provider for flows that may run without an Activity. It only returns the stored Context.
 */
package app.sdk.login.internal.ui;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

public class PlainContextProvider implements ContextProvider {

	/**
	 * Like the other two methods below, this one drops the call, so no activity result or
	 * permission callback will follow.
	 */
	public void startActivityForResult(Intent intent, int requestCode) {
	}

	public void startActivity(Intent intent) {
	}

	public void requestPermissions(@NonNull String[] permissions,
			int requestCode) {

	}

	public Context context;

	public PlainContextProvider(Context context) {
		this.context = context;
	}
	@Override
	public Context getContext() {
		return context;
	}
	 
}
