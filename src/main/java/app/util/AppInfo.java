package app.util;

import android.content.Context;

import core.security.Bootstrap;

public class AppInfo {

	public static synchronized String getCacheDirectory(Context context) {
		return Bootstrap.getCacheDirectory(context);
	}
}
