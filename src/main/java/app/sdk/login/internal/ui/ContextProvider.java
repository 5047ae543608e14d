/*
 * Lets a login flow get its Context from an Activity or from a plain Context.
 */
package app.sdk.login.internal.ui;

import android.content.Context;

public interface ContextProvider {
	// 处理Activity、View获取上下文情况
	Context getContext();
}
