package app.data.store;

import android.content.ContentValues;
import android.content.Context;

import org.n.account.core.data.DbProvider;

import app.core.common.data.UserSession;

/** The signed-in account as the login SDK hands it on and the account provider keeps it. */
public class SyncRecord {
    public String accountId;
    public String accountName;
    public int status;
    public String title;
    public String content;
    public String payload;
    public String extra;
    public int syncState;
    public int priority;
    public String remoteKey;
    public long localId;
    public String info;
    public String detail;
    public long timestamp;
    public String meta;
    public String uuid;

    /** The session token the account server gave at login. */
    public String getToken() {
        return remoteKey;
    }

    /** Stores the account as the provider's account row and marks the session logged in. */
    public void save(Context context) {
        ContentValues values = new ContentValues();
        values.put("account_id", accountId);
        values.put("account_name", accountName);
        values.put("status", status);
        values.put("title", title);
        values.put("content", content);
        values.put("payload", payload);
        values.put("extra", extra);
        values.put("sync_state", syncState);
        values.put("priority", priority);
        values.put("remote_key", remoteKey);
        values.put("info", info);
        values.put("detail", detail);
        values.put("timestamp", timestamp);
        values.put("meta", meta);
        values.put("uuid", uuid);
        try {
            context.getContentResolver().insert(DbProvider.getContentUri(context), values);
        } catch (Exception e) {
        }
        UserSession.setLoggedIn(context, accountId, timestamp);
    }
}
