package app.account.sdk.impl.login.request;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import app.auth.sms.ServerLogin;
import app.data.store.SyncRecord;
import app.sdk.login.callbacks.request.RequestCallback;
import app.sdk.login.internal.LoginSettings;

/** Account requests to the account server (the login SDK's host): logging an account out, fetching its record. */
public class AccountRequests {
    public final Context context;

    public AccountRequests(Context context) {
        this.context = context;
    }

    /** Logs the given account out at the server; the callback gets the server's message. */
    public void logout(final SyncRecord record, final RequestCallback<String> callback) {
        JSONObject request = new JSONObject();
        try {
            request.put("account_id", record == null ? null : record.accountId);
            request.put("token", record == null ? null : record.remoteKey);
        } catch (Exception e) {
        }
        run("/account/logout", request, callback, answer -> answer.optString("msg"));
    }

    /** Fetches the full record of the saved account from the server. */
    public void fetchRecord(final RequestCallback<SyncRecord> callback) {
        final SyncRecord saved = app.account.sdk.impl.user.AccountManager.getSavedRecord(context);
        JSONObject request = new JSONObject();
        try {
            request.put("account_id", saved == null ? null : saved.accountId);
            request.put("token", saved == null ? null : saved.remoteKey);
        } catch (Exception e) {
        }
        run("/account/info", request, callback, answer -> {
            JSONObject data = answer.getJSONObject("data");
            SyncRecord record = saved != null ? saved : new SyncRecord();
            record.accountId = data.getString("account_id");
            record.accountName = data.optString("account_name", record.accountName);
            record.uuid = data.getString("uuid");
            record.info = data.optString("info", null);
            return record;
        });
    }

    interface Reader<T> {
        T read(JSONObject answer) throws Exception;
    }

    private <T> void run(final String path, final JSONObject request, final RequestCallback<T> callback, final Reader<T> reader) {
        final Handler main = new Handler(Looper.getMainLooper());
        if (callback != null) {
            callback.onStart();
        }
        new Thread(() -> {
            T result = null;
            int code = -1;
            String msg = null;
            try {
                JSONObject answer = ServerLogin.post(LoginSettings.getInfo().getHost() + path, request);
                code = answer.optInt("code", -1);
                msg = answer.optString("msg");
                if (code == 0) {
                    result = reader.read(answer);
                }
            } catch (Exception e) {
                msg = String.valueOf(e.getMessage());
            }
            final T value = result;
            final int no = code;
            final String text = msg;
            main.post(() -> {
                if (callback == null) {
                    return;
                }
                if (value != null) {
                    callback.onSuccess(value);
                } else {
                    callback.onFailed(no, text);
                }
                callback.onFinish();
            });
        }).start();
    }
}
