/*
 * Context provider backed by an Activity, which lets a login flow launch activities, wait for
 * results and request runtime permissions on that Activity's behalf.
 */
package app.sdk.login.internal.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.NonNull;

public class ActivityContextProvider implements ContextProvider {
	public Activity activity;
	public ActivityContextProvider(Context context)  {
		// The cast throws ClassCastException if the context is not an Activity, such as an
		// application context.
		activity = (Activity) context;
	}
	public void startActivityForResult(Intent intent, int requestCode) {
		activity.startActivityForResult(intent, requestCode);
	}

	public void startActivity(Intent intent) {
		activity.startActivity(intent);
	}

	/**
	 * Activity.requestPermissions exists only from API 23, and the annotation only silences lint,
	 * so callers must check the version first.
	 */
	@TargetApi(Build.VERSION_CODES.M)
	public void requestPermissions(@NonNull String[] permissions, int requestCode) {
		activity.requestPermissions(permissions, requestCode);
	}

	@Override
	public Context getContext() {
		return activity;
	}

}
