package app.core.net.model.account;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import app.account.AccountHolder;
import app.auth.sms.ServerLogin;
import app.core.common.data.UserSession;
import app.core.net.model.AppSettings;
import app.sdk.login.internal.LoginSettings;

/** The account as the mine tab shows it: VIP, signed in, WeChat bound; and the promo claim of the signed-in account. */
public final class Bootstrap {

    /** VIP: the server confirmed the rights and they have not expired. */
    public static boolean checkSignature() {
        return AppSettings.INSTANCE.getValue() == 1 && AppSettings.INSTANCE.getEquityName() > System.currentTimeMillis();
    }

    public static boolean isSigned() {
        return UserSession.getLoginState() == 1;
    }

    public static boolean isWechatBound() {
        return AccountHolder.accountInfo != null && AccountHolder.accountInfo.isBindWechat();
    }

    /** Claims the promo of the signed-in account at the account server (the login SDK's host); the callback runs on the main thread. */
    public static void claimPromo(Context context, final RequestCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        final String host = LoginSettings.getInfo() == null ? null : LoginSettings.getInfo().getHost();
        final String account = UserSession.getAccountId();
        callback.onStart();
        new Thread(() -> {
            Integer code = -1;
            String message = null;
            String data = null;
            try {
                JSONObject answer = ServerLogin.post(host + "/account/promo", new JSONObject().put("account_id", account));
                code = answer.optInt("code", -1);
                message = answer.optString("msg");
                if (code == 0) {
                    data = answer.optString("data");
                }
            } catch (Exception e) {
                message = String.valueOf(e.getMessage());
            }
            final Integer no = code;
            final String msg = message;
            final String result = data;
            main.post(() -> {
                if (result != null) {
                    callback.onSuccess(result);
                } else {
                    callback.onError(no, msg);
                }
                callback.onFinish();
            });
        }).start();
    }
}
