/*
 * Fetches user tags from a remote endpoint and, when their version differs from the stored one,
 * saves them and notifies the app. execute first checks connectivity. It then reports a start
 * event carrying fields copied from the WorkManager input Data and runs the request through
 * ApiCall with TagRequestHelper and UserTagParser. Last, it reports a result event with the
 * response code. reportResult persists the label and version, then the tag map, through
 * BundlePrefs.
 */
package app.task.scheduling;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.work.Data;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import org.adoto.xut.core.CoreRegistry;

import app.config.core.AppContext;
import app.network.info.NetworkUtils;
import app.core.task.RequestChannel;
import app.core.task.TaskBroadcasts;
import app.core.usertag.remote.UserTagAnswer;
import app.core.usertag.remote.UserTagParser;
import app.core.usertag.remote.TagRequestHelper;
import app.core.usertag.report.EventReporter;
import app.request.ApiResult;
import app.request.ApiCall;
import app.util.prefs.BundlePrefs;

import app.core.StringTable;

public class UserTagTask implements Callable {
    /**
     * May be null, in which case execute skips copying the input fields into the start event.
     */
    public Data workData;

    public UserTagTask(Data inputData) {
        this.workData = inputData;
    }

    @Override
    public Object call() {
        return execute();
    }

    /**
     * Offline it returns false without reporting anything. Otherwise it returns true exactly when
     * the response code is 0, whether or not tags changed.
     */
    public Boolean execute() {
        Context context = AppContext.getContext();
        boolean connected = NetworkUtils.isNetworkConnected(context);
        if (!connected) {
            return false;
        }
        boolean taskReport = false;
        Bundle bundle = new Bundle();
        bundle.putString(StringTable.resolve(""),
                StringTable.resolve(""));
        Data data = this.workData;
        if (data != null) {
            bundle.putLong(StringTable.resolve(""),
                    data.getLong(StringTable.resolve(""), 0L));
            bundle.putString(StringTable.resolve(""),
                    this.workData.getString(StringTable.resolve("")));
        }
        EventReporter.UserTagEvents.reportBundle(bundle);
        RequestChannel request = CoreRegistry.getInstance().getRequestChannel();
        ApiResult tagResponse = new ApiCall<>(context, new TagRequestHelper(context, request),
                new UserTagParser(context)).execute();
        Bundle bundle2 = new Bundle();
        // Any non-zero code skips storage but still reaches the result report below, which carries
        // that code.
        if (tagResponse.code == 0) {
            taskReport = true;

            UserTagAnswer remote = (UserTagAnswer) tagResponse.data;
            // A null or empty tag map still counts as success, but nothing is stored and only the
            // status is reported.
            if (remote != null && remote.tags != null && !remote.tags.isEmpty()) {
                bundle2.putString(StringTable.resolve(""), remote.status);
                int version = BundlePrefs.getInt(context, StringTable.resolve(""), StringTable.resolve(""), 0);

                // Any difference triggers a store, not only a higher version: with 3 stored, a
                // remote 3 is skipped, while 4 or 2 both overwrite.
                if (remote.version == version) {
                    bundle2.putString(StringTable.resolve(""), StringTable.resolve(""));
                } else {
                    HashMap<String, String> extras = remote.tags;
                    bundle2.putString(StringTable.resolve(""), StringTable.resolve(""));

                    EventReporter.reportTags(extras);
                    reportResult(context, remote);
                    // Tell the app's own components that new tags were stored
                    Intent intent = new Intent(TaskBroadcasts.ACTION_TAGS_UPDATED);
                    // Setting the package limits delivery to receivers in this app.
                    intent.setPackage(context.getPackageName());
                    context.sendBroadcast(intent);
                }
            } else if (remote != null) {
                bundle2.putString(StringTable.resolve(""), remote.status);
            }
        }
        bundle2.putString(StringTable.resolve(""), StringTable.resolve(""));
        // The code is appended as a decimal string, for example "0" on success.
        bundle2.putString(StringTable.resolve(""), tagResponse.code + "");

        EventReporter.UserTagEvents.reportBundle(bundle2);
        return taskReport;
    }

    /**
     * Expects result.tags to be non-null; execute calls this only after checking that the map is
     * non-empty.
     */
    public final void reportResult(Context context, UserTagAnswer result) {
        Bundle actionArgs = new Bundle();
        // A null label is left out of the bundle instead of being stored as null.
        if (result.label != null) {
            actionArgs.putString(StringTable.resolve(""), result.label);
        }
        actionArgs.putInt(StringTable.resolve(""), result.version);
        BundlePrefs.saveBundle(context, StringTable.resolve(""), actionArgs);
        BundlePrefs.clear(context, StringTable.resolve(""));
        Bundle deviceData = new Bundle();
        // Each tag becomes one string entry in the Bundle.
        for (Map.Entry<String, String> entry : result.tags.entrySet()) {
            deviceData.putString(entry.getKey(), entry.getValue());
        }
        BundlePrefs.saveBundle(context, StringTable.resolve(""), deviceData);
    }
}
