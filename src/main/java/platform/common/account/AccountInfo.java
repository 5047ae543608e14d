package platform.common.account;

import android.content.Context;

import app.account.sdk.impl.user.AccountManager;
import app.data.store.SyncRecord;

/** The account the login SDK saved (its provider row): id and session token, null when there is none. */
public final class AccountInfo {
    public static String getAccountId(Context context) {
        SyncRecord record = AccountManager.getSavedRecord(context);
        return record != null ? record.accountId : null;
    }

    public static String getAccountToken(Context context) {
        SyncRecord record = AccountManager.getSavedRecord(context);
        return record != null ? record.getToken() : null;
    }
}
