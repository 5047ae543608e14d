package app.auth.sms;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import app.core.StringTable;
import app.data.store.SyncRecord;
import app.sdk.login.internal.LoginSettings;
import app.sdk.login.internal.ui.AbstractLogin;
import app.sdk.login.internal.ui.ContextProvider;
import app.sdk.login.internal.ui.LoginConfig;
import app.sdk.login.internal.ui.LoginListener;

/**
 * A login of one type against the account server (the host of the SDK's settings): posts the type, the app's ids and the
 * code of the start bundle (a WeChat auth code), stores the account it answers and reports it to the listener on the main
 * thread.
 */
public abstract class ServerLogin extends AbstractLogin {
    private String code;

    public ServerLogin(ContextProvider cp, int loginType) {
        super(cp, loginType);
    }

    @Override
    public void start(Bundle bundle, LoginListener listener) {
        code = bundle == null ? null : bundle.getString(StringTable.resolve(""));
        start(listener);
    }

    @Override
    public void doLogin(final LoginListener listener) {
        final Context context = provider.getContext();
        final LoginConfig config = LoginSettings.getInfo();
        final Handler main = new Handler(Looper.getMainLooper());
        listener.onPreLogin(loginType);
        new Thread(() -> {
            try {
                JSONObject request = new JSONObject();
                request.put("type", loginType);
                request.put("app_id", config.getAppId());
                request.put("channel_id", config.getChannelId());
                request.put("code", code);
                JSONObject answer = post(config.getHost() + "/account/login", request);
                if (answer.optInt("code", -1) != 0) {
                    final int code = answer.optInt("code", -1);
                    final String msg = answer.optString("msg");
                    main.post(() -> listener.onLoginFailed(code, msg));
                    return;
                }
                JSONObject data = answer.getJSONObject("data");
                final SyncRecord record = new SyncRecord();
                record.accountId = data.getString("account_id");
                record.accountName = data.optString("account_name");
                record.remoteKey = data.optString("token");
                record.status = loginType;
                record.syncState = 4;
                record.priority = 1;
                record.timestamp = System.currentTimeMillis();
                record.save(context);
                main.post(() -> listener.onLoginResult(record));
            } catch (final Exception e) {
                main.post(() -> listener.onLoginFailed(-1, String.valueOf(e.getMessage())));
            }
        }).start();
    }

    /** Posts a JSON body and reads the JSON answer. */
    public static JSONObject post(String url, JSONObject body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; in != null && (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            return new JSONObject(bytes.toString("UTF-8"));
        } finally {
            connection.disconnect();
        }
    }
}
