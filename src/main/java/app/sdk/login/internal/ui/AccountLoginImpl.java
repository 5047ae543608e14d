package app.sdk.login.internal.ui;

import android.content.Context;

import app.sdk.login.internal.AppInfo;

/** Entry of the login SDK: the app hands it its settings and listeners, then starts it. */
public class AccountLoginImpl {
    private static volatile AccountLoginImpl instance;
    public final Context context;
    public LoginConfig appInfoProvider;
    public Strings callbackListener;
    public ResultListener resultListener;
    public LoginEventAdapter eventAdapter;

    private AccountLoginImpl(Context context) {
        this.context = context.getApplicationContext();
    }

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

    public void setCallbackListener(Strings listener) {
        this.callbackListener = listener;
    }

    public void setResultListener(ResultListener listener) {
        this.resultListener = listener;
    }

    public void setEventAdapter(LoginEventAdapter adapter) {
        this.eventAdapter = adapter;
    }

    public void start() {
        AppInfo.callbackListener = callbackListener;
        AppInfo.resultListener = resultListener;
        AppInfo.eventAdapter = eventAdapter;
        AppInfo.setInfo(appInfoProvider);
    }
}
