/*
 * Gates and sends a report. dispatch checks sampling access, a required key in the incoming Bundle
 * and the channel's identity fields, then asks the bundle's DelayRecord whether the time since the
 * last stored send is out of range. Only in that case does recordDelivery build a bundle from
 * AnalyticsEngine, the channel fields, debug build info and config entries, and pass it to
 * Callbacks.dispatch. One editor carries the new send timestamp and the counters, and the callback
 * applies it, so none of these values is saved until a result arrives.
 */
package app.report;

import android.content.SharedPreferences;
import android.os.Bundle;

import java.util.Map;

import core.common.text.util.Strings;

import app.analytics.lifecycle.EventDispatcher;
import app.analytics.lifecycle.ReflectiveChannel;
import app.config.store.BuildInfo;
import app.core.util.ProcessPrefs;
import app.config.core.AppContext;
import app.network.info.NetworkUtils;
import app.config.store.ConfigMap;

import app.executor2.AnalyticsEngine;
import app.batch.ThresholdHandler;
import app.bundle.EventFilter;
import app.delivery.Callbacks;
import app.delay.DelayRecord;

public class ReportDispatcher {


    public void dispatch(final Bundle b, final ThresholdHandler handler) {



    boolean isAccessGranted = app.core.util.Sampling.isAccessGranted();
    if(!isAccessGranted) {
        return;
    }
    if(b==null||!b.containsKey(Strings.resolve(""))) {
        return;
    }

    // A blank app name or account id is reported as event 7; identical values throw from inside
    // the check.
    if (EventFilter.rejectIdenticalPair(AnalyticsEngine.getInstance().getConfig2())){

        EventDispatcher.sendEvent(7);
        return;
    }



    final DelayRecord delay = (DelayRecord) b.getParcelable(Strings.resolve(""));
    SharedPreferences sharedPreferences = ProcessPrefs.getPrefs();
    // Both counters read 0 when nothing has been stored yet.
    final int failedSentCount = sharedPreferences.getInt(Strings.resolve(""), 0);
    final int dispatchMode = sharedPreferences.getInt(Strings.resolve(""), 0);
    final ReflectiveChannel info = AnalyticsEngine.getInstance().getConfig2();

    boolean intercept = false;
    if (delay != null) {

        // If no timestamp was stored, the delta equals the full current time, which lies far
        // outside every window.
        boolean outOfRange = delay.isOutOfRange(
                System.currentTimeMillis() - sharedPreferences.getLong(
                        Strings.resolve(""), 0),
                failedSentCount, dispatchMode);

        if (outOfRange) {
            intercept = true;
        }

    }
    // When the delay is absent or within range, nothing is sent.
    if (intercept) {
        recordDelivery(handler, sharedPreferences, failedSentCount, info);
        return;
    }

}

    public final void recordDelivery(ThresholdHandler handler, SharedPreferences sharedPreferences, int failedSentCount, ReflectiveChannel info) {
        // The editor is only applied inside the callback, so the timestamp below is persisted
        // together with the counters.
        final SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putLong(Strings.resolve(""), System.currentTimeMillis());

        final Bundle bundle = AnalyticsEngine.getInstance().buildBundle();

        if(info!=null&& app.core.util.Sampling.isAccessGranted()){
            bundle.putString(Strings.resolve(""),info.getAccountId());
            bundle.putString(Strings.resolve(""),info.getAppName());
        }
        bundle.putString(Strings.resolve(""), Strings.resolve(""));
        if(BuildInfo.isDebugBuild()){
            bundle.putString(Strings.resolve(""),
                    BuildInfo.getAppKey());
            bundle.putString(Strings.resolve(""), BuildInfo.getChannelId());
            bundle.putString(Strings.resolve(""), Strings.resolve(""));
        }

        // Config entries are added only in debug builds or when a network connection is available,
        // each stored under its key plus a suffix.
        if(BuildInfo.isDebugBuild()||  NetworkUtils.isNetworkConnected(AppContext.getContext())){
            for (Map.Entry<String, String> entry: ConfigMap.getConfigMap().entrySet())  {

                String key = entry.getKey();
                String val = entry.getValue();
                bundle.putString(key+Strings.resolve(""), val);
            }
        }


        Callbacks.dispatch(bundle, info, new Callbacks.Callback() {
            @Override
            public void onResult(int result) {
                //如果发送成功
                if (result == 0) {
                    // On success the failure count goes back to 0, and a separate counter is
                    // raised by one from its stored value.
                    ProcessPrefs.putIntTo(Strings.resolve(""), 0, edit);
                    ProcessPrefs.putIntTo(Strings.resolve("")
                            , sharedPreferences.getInt(Strings.resolve(""), 0) + 1, edit);
                } else {
                    //发送失败
                    ProcessPrefs.putIntTo(Strings.resolve(""), failedSentCount + 1, edit);
                }
                // apply writes the timestamp and counters asynchronously as one batch.
                edit.apply();
            }
        });
    }

}
