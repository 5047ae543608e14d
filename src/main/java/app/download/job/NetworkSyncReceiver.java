/*
 * Reacts to broadcasts by restarting the download service or by forwarding a download item to
 * callbacks. Two actions start DownloadStore's service on a new, named background thread, and the
 * second of them does so only when the attached NetworkInfo reports a connection. Any other action
 * must carry a DownloadItem extra. That item goes first to the store's pending callbacks and then
 * to the callbacks mapped to the item's id. createIntentFilter builds the filter that lists the
 * actions this receiver tells apart.
 */
package app.download.job;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;

import app.core.StringTable;
import app.sync.DownloadItem;

import com.didiglobal.booster.instrument.ShadowThread;

import java.util.List;

public class NetworkSyncReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, Intent intent) {
        // A null intent, or a null or empty action, is ignored, so the comparisons below never run
        // on a null action.
        if (intent == null) {
            return;
        }

        String action = intent.getAction();
        if (action == null || "".equals(action)) {
            return;
        }

        if (action.equals(StringTable.decode(""))) {
            // The service start runs on its own thread rather than on the thread that calls
            // onReceive; the context is final so the runnable can capture it.
            Thread thread = new ShadowThread(new Runnable() {
                @Override
                public void run() {
                    DownloadStore.getInstance(context).startService(true, true);
                }
            }, StringTable.decode(""));
            ShadowThread.setThreadName(thread, StringTable.decode(""));
            thread.start();
        } else if (action.equals(StringTable.decode(""))) {
            // The service starts only for a connected network; a missing extra or a disconnected
            // state does nothing.
            NetworkInfo sync = intent.getParcelableExtra(StringTable.decode(""));
            if (sync != null && sync.isConnected()) {
                Thread thread = new ShadowThread(new Runnable() {
                    @Override
                    public void run() {
                        DownloadStore.getInstance(context).startService(true, true);
                    }
                }, StringTable.decode(""));
                ShadowThread.setThreadName(thread, StringTable.decode(""));
                thread.start();
            }
        } else {
            // A missing item ends handling; otherwise the pending callbacks are notified even when
            // the id has no mapped list.
            DownloadItem sync = intent.getParcelableExtra(StringTable.decode(""));
            if (sync == null)
                return;
            DownloadStore serviceManager = DownloadStore.getInstance(context);

            List<NotificationCallback> pendingItems = serviceManager.getPendingRequests();
            handleItems(action, sync, pendingItems);

            // The map lookup is cast to a callback list; when the id has no entry, only the
            // pending callbacks were notified.
            List<NotificationCallback> items = (List) serviceManager.getRequestMap().get(sync.id);
            if (items != null)
                handleItems(action, sync, items);
        }

    }

    // Dispatches the action to each callback; stops at the first null entry.
    public final void handleItems(String action, DownloadItem sync, List<NotificationCallback> items) {
        for (NotificationCallback item : items) {
            if (item == null)
                return;

            // At most one branch runs per callback, the first matching comparison wins, and an
            // action matching none leaves the callback untouched; the last three branches pass
            // only the item's id.
            if (action.equals(StringTable.decode(""))) {
                item.clearRetryPolicy(sync);
            } else if (action.equals(StringTable.decode(""))) {
                item.setBackoffPolicy(sync);
            } else if (action.equals(StringTable.decode(""))) {
                item.setTimeoutPolicy(sync);
            } else if (action.equals(StringTable.decode(""))) {
                item.setThreadPolicy(sync);
            } else if (action.equals(StringTable.decode(""))) {
                item.setRetryPolicy(sync);
            } else if (action.equals(StringTable.decode(""))) {
                item.setIntervalPolicy(sync);
            } else if (action.equals(StringTable.decode(""))) {
                item.setBackoffDelay(sync.id);
            } else if (action.equals(StringTable.decode(""))) {
                item.setRetryDelay(sync.id);
            } else if (action.equals(StringTable.decode(""))) {
                item.setTimeoutMillis(sync.id);
            }

        }
    }

    public IntentFilter createIntentFilter() {
        // The constructor adds the first action and each addAction appends one more, giving ten
        // actions in the filter.
        IntentFilter filter = new IntentFilter(StringTable.decode(""));
        filter.addAction(StringTable.decode(""));
        filter.addAction(StringTable.decode(""));
        filter.addAction(StringTable.decode(""));
        filter.addAction(StringTable.decode(""));
        filter.addAction(StringTable.decode(""));
        filter.addAction(StringTable.decode(""));
        filter.addAction(StringTable.decode(""));
        filter.addAction(StringTable.decode(""));
        filter.addAction(StringTable.decode(""));
        return filter;
    }

}
