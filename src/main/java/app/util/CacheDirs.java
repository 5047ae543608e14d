/*
 * Returns the CacheDirectory path, letting one caller at a time in through the class lock.
 */
package app.util;

import android.content.Context;

import core.security.CacheDirectory;

public class CacheDirs {

	public static synchronized String getCacheDirectory(Context context) {
		return CacheDirectory.getCacheDirectory(context);
	}
}
