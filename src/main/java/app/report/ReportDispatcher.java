package app.report;

import android.content.SharedPreferences;
import android.os.Bundle;

import java.util.Map;

import core.common.text.util.Strings;

import sdk.analytics.internal.lifecycle.ChannelHelper;
import app.analytics.lifecycle.EventDispatcher;
import app.analytics.lifecycle.ReflectiveChannel;
import sdk.analytics.internal.util.AppIdentity;
import sdk.analytics.internal.util.DeviceChecks;
import sdk.analytics.internal.util.DeviceStatus;
import sdk.runtime.host.AppContext;
import sdk.runtime.host.permission.AccessChecker;
import app.config.store.ConfigMap;

import app.ads.AdController;
import app.batch.ThresholdHandler;
import app.bundle.EventFilter;
import app.delivery.Callbacks;
import app.validity.DelayCondition;

public class ReportDispatcher {


    public void dispatch(final Bundle b, final ThresholdHandler mHandler) {



    boolean isAccessGranted = AccessChecker.isAccessGranted(AppContext.getContext());
    if(!isAccessGranted) {
        return;
    }
    if(b==null||!b.containsKey(Strings.resolve(""))) {
        return;
    }

    if (EventFilter.rejectIdenticalPair(AdController.getInstance().getDelegate())){

        EventDispatcher.sendEvent(7);
        return;
    }



    final DelayCondition mValidator = (DelayCondition) b.getParcelable(Strings.resolve(""));
    SharedPreferences sharedPreferences = DeviceStatus.getPreferences();
    final int failedSentCount = sharedPreferences.getInt(Strings.resolve(""), 0);
    final int test_mode = sharedPreferences.getInt(Strings.resolve(""), 0);
    final ReflectiveChannel info = AdController.getInstance().getDelegate();

    boolean intercept = false;
    if (mValidator != null) {

        boolean b1 = mValidator.isOutOfRange(
                System.currentTimeMillis() - sharedPreferences.getLong(
                        Strings.resolve(""), 0),
                failedSentCount, test_mode);

        if (b1) {
            intercept = true;
        }

    }
    if (intercept) {
        recordDelivery(mHandler, sharedPreferences, failedSentCount, info);
        return;
    }

}

    public final void recordDelivery(ThresholdHandler mHandler, SharedPreferences sharedPreferences, int failedSentCount, ReflectiveChannel info) {
        final SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putLong(Strings.resolve(""), System.currentTimeMillis());

        final Bundle bundle = AdController.getInstance().getBundle();

        if(info!=null&& DeviceChecks.isAccessGranted(AppContext.getContext())){
            bundle.putString(Strings.resolve(""),info.getAccountId());
            bundle.putString(Strings.resolve(""),info.getName());
        }
        bundle.putString(Strings.resolve(""), Strings.resolve(""));
        if(ChannelHelper.isEnabled(AppContext.getContext())){
            bundle.putString(Strings.resolve(""),
                    AppIdentity.getAppKey(AppContext.getContext()));
            bundle.putString(Strings.resolve(""), AppIdentity.getChannelId());
            bundle.putString(Strings.resolve(""), Strings.resolve(""));
        }

        if(ChannelHelper.isEnabled(AppContext.getContext())||  DeviceChecks.isNetworkConnected(AppContext.getContext())){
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
                    DeviceStatus.save(Strings.resolve(""), 0, edit);
                    DeviceStatus.save(Strings.resolve("")
                            , sharedPreferences.getInt(Strings.resolve(""), 0) + 1, edit);
                } else {
                    //发送失败
                    DeviceStatus.save(Strings.resolve(""), failedSentCount + 1, edit);
                }
                edit.apply();
            }
        });
    }

}
