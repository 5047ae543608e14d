/*
 * Keeps one locally stored account record behind a content provider. It can read that record into
 * a SyncRecord, build one from a server JSON response, clear it, and start logout, fetch and login
 * flows. getSavedRecord reads the provider's first row through readRecord, and logout, fetchRecord
 * and login all call it before acting. The network flows go through AccountRequests and pass each
 * callback stage on to an optional caller callback. reset clears the cached flag
 * DbProvider.accountExists that isSaved fills lazily, updates the provider and sends a refresh
 * broadcast.
 */
package app.account.sdk.impl.user;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import java.util.Map;

import org.json.JSONObject;
import org.n.account.core.data.DbProvider;
import org.n.account.core.exception.NotAllowLoginException;

import app.sdk.login.callbacks.request.RequestCallback;
import sdk.core.storage.local.util.CloseUtils;
import app.sdk.login.internal.policy.LoginPolicy;
import app.database.SettingsStore;
import app.data.store.SyncRecord;
import app.database.BroadcastSender;
import app.account.sdk.impl.sync.SyncFlags;
import app.sdk.login.internal.ui.LoginStarter;
import app.sdk.login.internal.ui.LoginListener;
import app.account.sdk.impl.login.request.AccountRequests;
import app.account.sdk.impl.state.LoginState;

import app.core.StringTable;

public class AccountManager {
    static {
        // Runs one resolve call when the class is first loaded, before any static method here can
        // run.
        StringTable.resolve("");
    }

    public static void logout(Context context, RequestCallback<String> callback) {
        // The record is read before reset wipes local state, so the logout request still gets the
        // old account data even though the local state is already cleared before the server
        // answers.
        SyncRecord saved = getSavedRecord(context);
        reset(context);
        // The caller's callback may be null, so each stage is passed on only when one was given.
        new AccountRequests(context).logout(saved, new RequestCallback<String>() {
            @Override
            public void onStart() {
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public void onSuccess(String result) {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                if (callback != null) {
                    callback.onFailed(code, msg);
                }
            }

            @Override
            public void onFinish() {
                if (callback != null) {
                    callback.onFinish();
                }
            }
        });
    }

    // The result is cached in DbProvider until reset() clears it.
    public static boolean isSaved(Context context) {
        // A null value means unknown, so the provider is queried only on the first call after a
        // reset or after a failed query.
        if (DbProvider.accountExists == null) {
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(DbProvider.getContentUri(context), null,
                        StringTable.resolve(""), null, null);
                // The value is true only when the cursor is non-null and has at least one row.
                DbProvider.accountExists = cursor != null && cursor.moveToFirst() ? Boolean.valueOf(true)
                        : Boolean.valueOf(false);
            } catch (Exception e) {
                // On a failed query the value stays unknown, so this call returns false and the
                // next call queries again.
                DbProvider.accountExists = null;
            } finally {
                CloseUtils.close(cursor);
            }
        }
        return DbProvider.accountExists != null ? DbProvider.accountExists.booleanValue() : false;
    }

    public static void reset(Context context) {
        ContentValues values;
        try {
            // In-memory state is cleared first. If any of these steps throws, the provider update
            // is skipped but the refresh broadcast is still sent.
            DbProvider.accountExists = null;
            SettingsStore.clearCaches(context);
            LoginState.getInstance().clear();
            SyncFlags.setLogoutResetChanged(context, "");
            values = new ContentValues();
        } catch (Exception e) {
            BroadcastSender.sendBroadcastRequestRefresh(context, StringTable.resolve(""));
            return;
        }
        String key = StringTable.resolve("");
        try {
            // Sets the resolved column to 0 in each row that matches the selection. A failed
            // update is ignored, and the broadcast below still goes out.
            values.put(key, Integer.valueOf(0));
            context.getApplicationContext().getContentResolver().update(DbProvider.getContentUri(context), values,
                    StringTable.resolve(""), null);
        } catch (Exception e) {
        }
        BroadcastSender.sendBroadcastRequestRefresh(context, StringTable.resolve(""));
    }

    public static SyncRecord getSavedRecord(Context context) {
        // Only the first row is read. The result is null when the cursor is null, when there are
        // no rows, or when readRecord throws.
        Cursor query = context.getContentResolver().query(DbProvider.getContentUri(context), null,
                StringTable.resolve(""), null, null);
        SyncRecord record = null;
        if (query != null) {
            try {
                if (query.moveToFirst()) {
                    record = readRecord(query);
                }
            } catch (Exception e) {
            } finally {
                CloseUtils.close(query);
            }
        }
        return record;
    }

    public static SyncRecord fromJson(Context context, JSONObject json, Map<String, String> map, int status) {
        try {
            // Any exception in this block makes the method return null. That includes a missing
            // nested object, a missing account id read with getString, or a non-numeric timestamp
            // in the map.
            SyncRecord record = new SyncRecord();
            JSONObject jSONObject = json.getJSONObject(StringTable.resolve(""));
            String accountId = jSONObject.getString(StringTable.resolve(""));
            String accountName = jSONObject.optString(StringTable.resolve(""));
            // extra is read only for status 3 or 14; for any other status it stays null.
            String extra = status == 3 || status == 14 ? jSONObject.optString(StringTable.resolve("")) : null;
            String title = jSONObject.optString(StringTable.resolve(""));
            jSONObject.optInt(StringTable.resolve(""));
            if (status != 14) {
                jSONObject.optString(StringTable.resolve(""));
            } else {
                TextUtils.isEmpty(jSONObject.optString(StringTable.resolve("")));
            }
            // content and payload are null when their keys are absent. The optString reads above
            // give an empty string instead.
            String content = jSONObject.has(StringTable.resolve("")) ? jSONObject.getString(StringTable.resolve("")) : null;
            String payload = jSONObject.has(StringTable.resolve("")) ? jSONObject.getString(StringTable.resolve("")) : null;
            if (jSONObject.has(StringTable.resolve(""))) {
                Integer.parseInt(jSONObject.getString(StringTable.resolve("")));
            }
            record.accountId = accountId;
            record.accountName = accountName;
            record.title = title;
            record.content = content;
            record.payload = payload;
            // When a map is given it supplies remoteKey, timestamp and uuid. With a null map these
            // fields keep SyncRecord's defaults.
            if (map != null) {
                record.remoteKey = map.get(StringTable.resolve(""));
                if (map.get(StringTable.resolve("")) != null) {
                    record.timestamp = Long.parseLong(map.get(StringTable.resolve("")));
                }
                record.uuid = map.get(StringTable.resolve(""));
            }
            record.status = status;
            // Every record built here gets syncState 4 and priority 1, whatever the JSON says.
            record.syncState = 4;
            record.priority = 1;
            record.extra = extra;
            // The flag is true only when the field equals 1. If the field is absent it defaults to
            // 0, giving false. The flag is stored in LoginState as a side effect before the record
            // is returned.
            boolean flag = jSONObject.optInt(StringTable.resolve(""), 0) == 1;
            LoginState.getInstance().setFlag(flag);
            return record;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Reads the row the cursor is already on and does not move the cursor, so the caller must
     * position it first, as getSavedRecord does with moveToFirst.
     */
    public static SyncRecord readRecord(Cursor cursor) {
        SyncRecord record = new SyncRecord();
        record.accountId = cursor.getString(cursor.getColumnIndex(StringTable.resolve("")));
        record.accountName = cursor.getString(cursor.getColumnIndex(StringTable.resolve("")));
        record.status = cursor.getInt(cursor.getColumnIndex(StringTable.resolve("")));
        record.title = cursor.getString(cursor.getColumnIndex(StringTable.resolve("")));
        record.content = cursor.getString(cursor.getColumnIndex(StringTable.resolve("")));
        record.payload = cursor.getString(cursor.getColumnIndex(StringTable.resolve("")));
        record.extra = cursor.getString(cursor.getColumnIndex(StringTable.resolve("")));
        record.syncState = cursor.getInt(cursor.getColumnIndex(StringTable.resolve("")));
        record.priority = cursor.getInt(cursor.getColumnIndex(StringTable.resolve("")));
        record.remoteKey = cursor.getString(cursor.getColumnIndex(StringTable.resolve("")));
        record.localId = cursor.getLong(cursor.getColumnIndex(StringTable.resolve("")));
        record.info = cursor.getString(cursor.getColumnIndex(StringTable.resolve("")));
        record.detail = cursor.getString(cursor.getColumnIndex(StringTable.resolve("")));
        record.timestamp = cursor.getLong(cursor.getColumnIndex(StringTable.resolve("")));
        record.meta = cursor.getString(cursor.getColumnIndex(StringTable.resolve("")));
        record.uuid = cursor.getString(cursor.getColumnIndex(StringTable.resolve("")));
        return record;
    }

    public static void fetchRecord(Context context, RequestCallback<SyncRecord> callback) {
        SyncRecord saved = getSavedRecord(context);
        // A request is sent only when a record is stored and its uuid is null. Otherwise nothing
        // happens and the callback is never called, not even onStart or onFinish. For example, a
        // stored record with a non-null uuid returns at once.
        if (saved != null && saved.uuid == null) {
            new AccountRequests(context).fetchRecord(new RequestCallback<SyncRecord>() {
                @Override
                public void onStart() {
                    if (callback != null) {
                        callback.onStart();
                    }
                }

                @Override
                public void onSuccess(SyncRecord result) {
                    // The result is saved before the callback runs, so the caller sees the new
                    // record already stored.
                    result.save(context);
                    if (callback != null) {
                        callback.onSuccess(result);
                    }
                }

                @Override
                public void onFailed(int i, String str2) {
                    if (callback != null) {
                        callback.onFailed(i, str2);
                    }
                }

                @Override
                public void onFinish() {
                    if (callback != null) {
                        callback.onFinish();
                    }
                }
            });
        }
    }

    public static void login(Context context, LoginListener listener) {
        // The same value 11 goes to the policy check and to the starter. Both early returns are
        // silent and leave the listener uncalled.
        if (!LoginPolicy.isAllowed(11)) {
            return;
        }
        // A stored record means login is skipped, so only a cleared state, such as after logout or
        // reset, lets the login screen start.
        if (getSavedRecord(context) != null) {
            return;
        }
        try {
            // If the starter refuses with NotAllowLoginException, the stack trace is printed and
            // the listener gets no notice.
            LoginStarter.Factory.create(context, 11).start(listener);
        } catch (NotAllowLoginException e) {
            e.printStackTrace();
        }
    }
}
