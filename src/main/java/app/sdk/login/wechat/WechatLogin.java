/*
 * Runs a WeChat login. start marks the flow as silent and sends a WeChat auth request. The WeChat
 * result arrives as a broadcast that the registered receiver handles. A non-empty code is passed
 * on, chosen by state: the silent state goes to LoginStarter and reports to listener, the other
 * state goes to SessionExchanger and reports to callback. An empty code reports error -100 to
 * whichever of listener and callback is set.
 */
package app.sdk.login.wechat;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.n.account.core.exception.NotAllowLoginException;

import app.core.StringTable;
import app.sdk.login.internal.ui.LoginListener;
import app.sdk.login.internal.ui.LoginStarter;
import app.sdk.login.account.store.SessionExchanger;
import app.data.store.SessionInfo;
import app.sdk.login.callbacks.request.RequestCallback;

public class WechatLogin {

    /**
     * State value that sends the received code to loginWithAccount.
     */
    private static final int STATE_LOGIN_SILENT_ID = 1024;

    /**
     * State value that sends the received code to requestLogin.
     */
    private static final int STATE_LOGIN_WX_ID = 1025;

    /**
     * Receives the session result on the requestLogin path and the -100 failure; it may be null.
     */
    public RequestCallback<SessionInfo> callback;

    public long lastTime = 0;

    public Activity activity;

    public LoginListener listener;
    public LoginStarter login;
    public boolean registered;


    public int state;

    public WechatLogin(Activity activity) {
        this.activity = activity;
    }

    public void start(LoginListener listener) {
        this.listener = listener;

        // The state must be set before the request goes out, because the receiver reads it when
        // the code arrives.
        state = STATE_LOGIN_SILENT_ID;
        sendWxAuth();
    }

    public IWXAPI wxApi;
    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction().equals(
                    StringTable.resolve(""))) {
                String code = intent.getStringExtra(StringTable.resolve(""));
                if (!TextUtils.isEmpty(code)) {
                    long curTime = System.currentTimeMillis();
                    long diffTime = curTime - lastTime;

                    // Any other state value drops the code without reporting anything.
                    if (state == STATE_LOGIN_SILENT_ID) {
                        loginWithAccount(code);
                    } else if (state == STATE_LOGIN_WX_ID) {
                        requestLogin(code);
                    }
                } else {
                    if (listener != null) {
                        listener.onLoginFailed(-100, StringTable.resolve(""));
                    }
                    if (callback != null) {
                        callback.onFailed(-100, StringTable.resolve(""));
                    }
                }
            }
        }
    };


    public final void loginWithAccount(String code) {
        try {
            // Login type 9 is the same value that requestLogin passes to SessionExchanger.
            login = LoginStarter.Factory.create(activity, 9);
            Bundle extra = new Bundle();
            extra.putString(StringTable.resolve(""), code);
            login.start(extra, listener);
        } catch (NotAllowLoginException e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送微信认证请求
     */
    public final void sendWxAuth() {
        // The flag keeps repeated auth requests from registering the same receiver twice.
        if (!registered) {
            IntentFilter filter = new IntentFilter(
                    StringTable.resolve(""));
            // Android 13 and later require an export flag; not exported limits the receiver to
            // broadcasts from this app.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                activity.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                activity.registerReceiver(receiver, filter);
            }
            registered = true;
        }
        // The API object is built once, on the first request, from the app id that WxApi.register
        // stored.
        if (wxApi == null) {
            wxApi = WXAPIFactory
                    .createWXAPI(activity, WxApi.appId, false);
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = StringTable.resolve("");
        req.state = StringTable.resolve("");
        wxApi.sendReq(req);
    }

    public final void requestLogin(final String code) {
        new SessionExchanger(activity)
                .start(9, null, code, null, null, null, null, callback);
    }


}
