package app.sdk.login.account.store;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;


import app.auth.sms.ServerLogin;
import app.data.store.SessionInfo;
import app.sdk.login.callbacks.request.RequestCallback;
import app.sdk.login.internal.LoginSettings;

/** Exchanges a sign-in code of the given login type for a session at the account server (the SDK's host). */
public class SessionExchanger {
    public final Context context;

    public SessionExchanger(Context context) {
        this.context = context;
    }

    public void start(final int loginType, final String account, final String code, final String password,
                      final String nickName, final String avatar, final String extra,
                      final RequestCallback<SessionInfo> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        if (callback != null) {
            callback.onStart();
        }
        new Thread(() -> {
            int errorNo = -1;
            String message = null;
            SessionInfo session = null;
            try {
                JSONObject request = new JSONObject();
                request.put("type", loginType);
                request.put("code", code);
                JSONObject answer = ServerLogin.post(LoginSettings.getInfo().getHost() + "/account/wechat", request);
                errorNo = answer.optInt("code", -1);
                message = answer.optString("msg");
                if (errorNo == 0) {
                    JSONObject data = answer.getJSONObject("data");
                    session = new SessionInfo(data.getString("open_id"), data.getString("token"));
                }
            } catch (Exception e) {
                message = String.valueOf(e.getMessage());
            }
            final SessionInfo result = session;
            final int no = errorNo;
            final String msg = message;
            main.post(() -> {
                if (callback == null) {
                    return;
                }
                if (result != null) {
                    callback.onSuccess(result);
                } else {
                    callback.onFailed(no, msg);
                }
                callback.onFinish();
            });
        }).start();
    }
}
