package app.database;

import android.content.Context;
import android.content.Intent;

/** Tells the app's parts that the account changed and what they show of it must be refreshed. */
public final class BroadcastSender {
    public static final String ACTION_REFRESH = ".account.REFRESH";

    public static void sendBroadcastRequestRefresh(Context context, String reason) {
        Intent intent = new Intent(context.getPackageName() + ACTION_REFRESH);
        intent.setPackage(context.getPackageName());
        intent.putExtra("reason", reason);
        context.sendBroadcast(intent);
    }
}
