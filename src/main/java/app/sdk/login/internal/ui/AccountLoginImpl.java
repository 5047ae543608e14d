/*
 * Process-wide entry point for the login SDK. The app registers a config and three listeners
 * through the setters, then calls start, which copies them into the static LoginSettings. Until
 * start runs, nothing registered here is visible to LoginSettings.
 */
package app.sdk.login.internal.ui;

import android.content.Context;

import app.sdk.login.internal.LoginSettings;

/** Entry of the login SDK: the app hands it its settings and listeners, then starts it. */
public class AccountLoginImpl {
    private static volatile AccountLoginImpl instance;
    public final Context context;
    public LoginConfig appInfoProvider;
    public StatusListener callbackListener;
    public ResultListener resultListener;
    public LoginEventAdapter eventAdapter;

    private AccountLoginImpl(Context context) {
        // Only the application context is kept, so the singleton does not hold on to an Activity
        // passed by the first caller.
        this.context = context.getApplicationContext();
    }

    /**
     * Double-checked locking over the volatile field. Only the first caller's context is used, and
     * contexts passed on later calls are ignored.
     */
    public static AccountLoginImpl getInstance(Context context) {
        if (instance == null) {
            synchronized (AccountLoginImpl.class) {
                if (instance == null) {
                    instance = new AccountLoginImpl(context);
                }
            }
        }
        return instance;
    }

    public void setAppInfoProvider(LoginConfig provider) {
        this.appInfoProvider = provider;
    }

    public void setCallbackListener(StatusListener listener) {
        this.callbackListener = listener;
    }

    public void setResultListener(ResultListener listener) {
        this.resultListener = listener;
    }

    public void setEventAdapter(LoginEventAdapter adapter) {
        this.eventAdapter = adapter;
    }

    /**
     * Copies the current fields at call time, so a setter called after start has no effect on
     * LoginSettings until start is called again.
     */
    public void start() {
        LoginSettings.callbackListener = callbackListener;
        LoginSettings.resultListener = resultListener;
        LoginSettings.eventAdapter = eventAdapter;
        LoginSettings.setInfo(appInfoProvider);
    }
}
