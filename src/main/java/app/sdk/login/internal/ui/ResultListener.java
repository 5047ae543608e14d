/*
 * Callback that delivers a login result as an int code with a Bundle of data.
 */
package app.sdk.login.internal.ui;

import android.os.Bundle;

public interface ResultListener {public void onResult(int code, Bundle data);}
