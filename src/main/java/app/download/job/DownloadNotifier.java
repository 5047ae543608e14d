/*
 * Builds Android Bundle payloads that describe download events and passes them to AnalyticsSender.
 * Most reports go through sendBundle, which drops the event when context is null or when the
 * PercentageSampler check fails. reportError, reportStatus, reportMessage and reportFourFields
 * call AnalyticsSender.send themselves with a different numeric argument, and of these only
 * reportError skips the context and sampling checks. A list of item ids, kept as one delimited
 * string in PreferenceStore, links the calls: reportWithTime adds an id, reportSpeed sends only
 * while that id is present, and reportProgress, reportDetailed, reportSpeed and reportSpeedText
 * remove it after sending. parseSeconds turns diffTime strings into a seconds field for several
 * reports.
 */
package app.download.job;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import app.core.StringTable;
import config.store.job.AnalyticsSender;
import app.config.store.PercentageSampler;

/**
 * 下载相关上报
 */

public class DownloadNotifier {

    /**
    * 下载完成上报
    * */
    public static void reportCompleted(Context context,long itemId, String filePath, String apkName){
        // Sent through sendBundle, so sampling applies, and the saved id list is left untouched.
        Bundle bundle = new Bundle();
        bundle.putString(StringTable.resolve(""), String.valueOf(itemId));
        bundle.putString(StringTable.resolve(""), StringTable.resolve(""));
        bundle.putString(StringTable.resolve(""), filePath);
        bundle.putString(StringTable.resolve(""), apkName);
        sendBundle(context, bundle);
    }

    /**
    * 上报错误
    * */
    public static void reportError(String url){
        // A null or empty url sends nothing. There is no context or sampling check here, so every
        // non-empty url reaches AnalyticsSender.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString(StringTable.resolve(""), StringTable.resolve(""));
        bundle.putString(StringTable.resolve(""), url);
        AnalyticsSender.send(StringTable.resolve(""), 67247477, bundle);
    }

    // 按分隔符拆分，末三段依次按秒、分、时累加为秒数；解析失败时返回已累加的值
    public static int parseSeconds(String time){
        if (TextUtils.isEmpty(time)){
            return 0;
        }
        int total = 0;
        try {
            String[] times = time.split(StringTable.resolve(""));
            // The loop starts one past the last index, where none of the three branches match, so
            // it just continues. Only the last three segments count; earlier ones are skipped. If
            // the split yields ["1","2","3"], then i=2 adds 3, i=1 adds 2*60=120 and i=0 adds
            // 1*3600=3600, giving 3723. ["5","30"] gives 30+300=330. ["x","2","3"] gives 123,
            // because the parse failure happens after the later segments were added.
            for (int i = times.length ; i >= 0; i--){
                int seconds =0;
                if (i == times.length - 1){
                    seconds = Integer.valueOf(times[i]);
                }else if (i == times.length - 2){
                    seconds = Integer.valueOf(times[i]);
                    seconds *= 60;
                }else if (i == times.length - 3) {
                    seconds = Integer.valueOf(times[i]);
                    seconds *= 60;
                    seconds *= 60;
                }else {
                    continue;
                }
                total += seconds;
            }
            return total;
        }catch (Throwable e){

        }
        return total;
    }

    /**
     * 下载状态上报
     * */
    public static void reportStatus(Context context, int downloadStatus, String errorInfo,  String downloadUrl, String info, String extra){
        // A null context returns before any work is done. The sampling check runs only after the
        // bundle is filled, so a call that is sampled out still builds the bundle but sends
        // nothing.
        if (context == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString(StringTable.resolve(""), StringTable.resolve(""));
        bundle.putString(StringTable.resolve(""), String.valueOf(downloadStatus));
        bundle.putString(StringTable.resolve(""), downloadUrl);
        bundle.putString(StringTable.resolve(""), info);
        bundle.putString(StringTable.resolve(""), errorInfo);
        bundle.putString(StringTable.resolve(""), extra);
        // ReportSampling supplies the percentage and PercentageSampler decides whether this call
        // is reported, the same gate sendBundle applies.
        int percent = ReportSampling.getPercent(context);
        if (!PercentageSampler.isInPercent(context,percent))
        {
            return;
        }
        AnalyticsSender.send(StringTable.resolve(""), 67247477, bundle);
    }

    public static void reportProgress(Context context,long itemId , int value, String type, String info){
        Bundle bundle = new Bundle();
        bundle.putString(StringTable.resolve(""), String.valueOf(itemId));
        bundle.putString(StringTable.resolve(""), StringTable.resolve(""));
        bundle.putString(StringTable.resolve(""), String.valueOf(value));
        bundle.putString(StringTable.resolve(""), type);
        bundle.putString(StringTable.resolve(""), info);
        sendBundle(context, bundle);
        // Removes the id from the saved list even when sendBundle sent nothing, so a later
        // reportSpeed for this id is skipped until reportWithTime adds it again.
        updateSubscription(context, itemId, false);
    }

    public static void reportDetailed(Context context,long itemId , int downloadStatus, String downloadUrl, String filePath,
                                      String info, long start, long end , int type, String diffTime, int diffCutStatus){
        Bundle bundle = new Bundle();
        bundle.putString(StringTable.resolve(""), String.valueOf(itemId));
        bundle.putString(StringTable.resolve(""), String.valueOf(downloadStatus));
        bundle.putString(StringTable.resolve(""), StringTable.resolve(""));
        bundle.putString(StringTable.resolve(""), downloadUrl);
        bundle.putString(StringTable.resolve(""), filePath);
        bundle.putString(StringTable.resolve(""), info);
        bundle.putLong(StringTable.resolve(""), start);
        bundle.putInt(StringTable.resolve(""), diffCutStatus);
        // The seconds key is added only when parseSeconds returns more than 0. An empty, zero or
        // unparsable diffTime leaves the key out instead of sending 0.
        int seconds = parseSeconds(diffTime);
        if (seconds > 0){
            bundle.putString(StringTable.resolve(""), String.valueOf(seconds));
        }
        // start is always included, but end is included only when downloadStatus is not 200.
        if (downloadStatus != 200) {
            bundle.putLong(StringTable.resolve(""), end);
        }
        // The flag keeps its default string unless type == 1 selects the other one.
        String isSuper = StringTable.resolve("");
        if(type == 1)
            isSuper = StringTable.resolve("");
        bundle.putString(StringTable.resolve(""), isSuper);
        sendBundle(context, bundle);
        updateSubscription(context, itemId, false);
    }

    public static void reportSpeed(Context context,long itemId , String filePath, long cost, long fileLength, double speed, int connType,
                                   int status , String downloadUrl, String info, int diffCutStatus, String diffTime){
        // Sends only for ids that reportWithTime put in the saved list and that no later report
        // has removed.
        if (!isSubscribed(context, itemId)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString(StringTable.resolve(""), String.valueOf(itemId));
        bundle.putString(StringTable.resolve(""), StringTable.resolve(""));
        bundle.putString(StringTable.resolve(""), filePath);
        bundle.putLong(StringTable.resolve(""), cost);
        bundle.putLong(StringTable.resolve(""), fileLength);
        bundle.putString(StringTable.resolve(""), String.valueOf(status));
        bundle.putDouble(StringTable.resolve(""), speed);
        bundle.putInt(StringTable.resolve(""), connType);
        bundle.putString(StringTable.resolve(""), downloadUrl);
        bundle.putString(StringTable.resolve(""), info);
        int seconds = parseSeconds(diffTime);
        if (seconds > 0){
            bundle.putString(StringTable.resolve(""), String.valueOf(seconds));
        }
        String isSuper = StringTable.resolve("");
        // The flag is chosen by diffCutStatus here, whereas reportDetailed uses type and
        // reportSpeedText uses status.
        if(diffCutStatus == 1)
            isSuper = StringTable.resolve("");
        bundle.putString(StringTable.resolve(""), isSuper);
        sendBundle(context, bundle);
        // Removing the id right after sending means one reportSpeed is sent at most for each time
        // reportWithTime adds the id.
        updateSubscription(context, itemId, false);
    }

    public static void reportSpeedText(Context context,long itemId , String filePath, long cost, long fileLength, double speed, int connType,
                                       int status , String downloadUrl, String info, String diffTime){
        // Unlike reportSpeed, this report is not gated on isSubscribed, but it still clears the id
        // afterwards.
        Bundle bundle = new Bundle();
        bundle.putString(StringTable.resolve(""), String.valueOf(itemId));
        bundle.putString(StringTable.resolve(""), StringTable.resolve(""));
        bundle.putString(StringTable.resolve(""), filePath);
        bundle.putLong(StringTable.resolve(""), cost);
        bundle.putLong(StringTable.resolve(""), fileLength);
        bundle.putDouble(StringTable.resolve(""), speed);
        bundle.putInt(StringTable.resolve(""), connType);
        bundle.putString(StringTable.resolve(""), downloadUrl);
        bundle.putString(StringTable.resolve(""), info);
        int seconds = parseSeconds(diffTime);
        if (seconds > 0){
            bundle.putString(StringTable.resolve(""), String.valueOf(seconds));
        }
        String isSuper = StringTable.resolve("");
        if(status == 1)
            isSuper = StringTable.resolve("");
        bundle.putString(StringTable.resolve(""), isSuper);
        sendBundle(context, bundle);
        updateSubscription(context, itemId, false);
    }

    public static void reportSimple(Context context,long itemId , String code, String info){
        // Sent through sendBundle and leaves the saved id list unchanged.
        Bundle bundle = new Bundle();
        bundle.putString(StringTable.resolve(""), String.valueOf(itemId));
        bundle.putString(StringTable.resolve(""), StringTable.resolve(""));
        bundle.putString(StringTable.resolve(""), code);
        bundle.putString(StringTable.resolve(""), info);
        sendBundle(context, bundle);
    }

    public static void reportWithRetry(Context context,long itemId , String code, String info, long currentSize ,int diffCutStatus,
                                       String diffTime, int downloadResult){
        // Leaves the saved id list unchanged; downloadResult is stored as an int, not a string.
        Bundle bundle = new Bundle();
        bundle.putString(StringTable.resolve(""), String.valueOf(itemId));
        bundle.putString(StringTable.resolve(""), StringTable.resolve(""));
        bundle.putString(StringTable.resolve(""), code);
        bundle.putString(StringTable.resolve(""), info);
        bundle.putLong(StringTable.resolve(""), currentSize);
        bundle.putInt(StringTable.resolve(""), downloadResult);
        int seconds = parseSeconds(diffTime);
        if (seconds > 0){
            bundle.putString(StringTable.resolve(""), String.valueOf(seconds));
        }
        // The flag is chosen by diffCutStatus == 1, with the same seconds rule as the other
        // reports.
        String isTask = StringTable.resolve("");
        if(diffCutStatus == 1)
            isTask = StringTable.resolve("");
        bundle.putString(StringTable.resolve(""), isTask);
        sendBundle(context, bundle);
    }


    public static void reportWithTime(Context context,long itemId , String filePath, String info, String code,int diffCutStatus,long fileSize, String diffTime){
        Bundle bundle = new Bundle();
        bundle.putString(StringTable.resolve(""), String.valueOf(itemId));
        bundle.putString(StringTable.resolve(""), StringTable.resolve(""));
        bundle.putString(StringTable.resolve(""), filePath);
        bundle.putString(StringTable.resolve(""), info);
        bundle.putString(StringTable.resolve(""), code);
        bundle.putLong(StringTable.resolve(""), fileSize);
        int seconds = parseSeconds(diffTime);
        if (seconds > 0){
            bundle.putString(StringTable.resolve(""), String.valueOf(seconds));
        }
        String isTask = StringTable.resolve("");
        if(diffCutStatus == 1)
            isTask = StringTable.resolve("");
        bundle.putString(StringTable.resolve(""), isTask);

        sendBundle(context, bundle);
        // Adds the id regardless of whether sendBundle sent anything. This is the only method that
        // passes true.
        updateSubscription(context, itemId, true);
    }

    // 在已保存的下载 id 列表中加入或移除 itemId，并写回
    public static void updateSubscription(Context context, long itemId, boolean addToList) {
        // Each non-empty stored entry goes through Long.parseLong. A non-numeric entry throws
        // NumberFormatException, which is not caught here, so nothing is written back.
        String downloadIdList = PreferenceStore.getString(context, StringTable.resolve(""), "");
        String newDownloadList = "";
        List<Long> newList = new ArrayList();
        if (!TextUtils.isEmpty(downloadIdList)) {
            String[] oldIds = downloadIdList.split(StringTable.resolve(""));
            if (oldIds != null) {
                for (int i = 0; i < oldIds.length; i++) {
                    if (!TextUtils.isEmpty(oldIds[i])) {
                        newList.add(Long.parseLong(oldIds[i]));
                    }
                }
            }
        }

        // When adding, the contains check stops a second copy from being added. When removing,
        // itemId is a long that cannot narrow to int, so remove(Object) runs with a boxed Long. It
        // drops the first matching entry and does nothing when the id is absent.
        if (addToList) {
            if (!newList.contains(itemId)) {
                newList.add(itemId);
            }
        } else {
            newList.remove(itemId);
        }
        // Each id is followed by the separator, so the string ends with one. The split on the next
        // read ignores the trailing empty segment. An empty list writes "", which clears the
        // stored value.
        for (int j = 0; j < newList.size(); j++) {
            newDownloadList += newList.get(j) + StringTable.resolve("");
        }
        PreferenceStore.putString(context, StringTable.resolve(""), newDownloadList);
    }


    public static void sendBundle(Context context, Bundle bundle) {
        if (context == null) {
            return;
        }
        // The same sampling gate as in reportStatus; a false result drops the bundle silently.
        int percent = ReportSampling.getPercent(context);
        if (!PercentageSampler.isInPercent(context,percent))
            return;
        // This numeric argument differs from the one used by the reports that call
        // AnalyticsSender.send directly.
        AnalyticsSender.send(StringTable.resolve(""), 67240821, bundle);
    }


      public static boolean isSubscribed(Context context, long itemId) {
          // Reads the same delimited format that updateSubscription writes, without changing it.
          // An empty value yields false, and a non-numeric entry throws from Long.parseLong.
          String downloadIdList = PreferenceStore.getString(context, StringTable.resolve(""), "");
          List<Long> newList = new ArrayList();
          if (!TextUtils.isEmpty(downloadIdList)) {
              String[] oldIds = downloadIdList.split(StringTable.resolve(""));
              if (oldIds != null) {
                  for (int i = 0; i < oldIds.length; i++) {
                      if (!TextUtils.isEmpty(oldIds[i])) {
                          newList.add(Long.parseLong(oldIds[i]));
                      }
                  }
              }
          }
          return newList.contains(itemId);
      }




    /**
     * 上报错误信息
     */
    public static void reportMessage(Context context, String msg) {
        // Same order as reportStatus: null-context check, then build the bundle, then sample, then
        // send.
        if (context == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString(StringTable.resolve(""), StringTable.resolve(""));
        bundle.putString(StringTable.resolve(""), msg);
        int percent = ReportSampling.getPercent(context);
        if (!PercentageSampler.isInPercent(context,percent))
        {
            return;
        }
        AnalyticsSender.send(StringTable.resolve(""), 67247477, bundle);
    }


    public static void reportFourFields(Context context, String value,String systemVersion, String appVersion, String msg) {
        // A null context sends nothing. The four values go in as strings next to one fixed field,
        // and the same sampling gate applies before the send.
        if (context == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString(StringTable.resolve(""), StringTable.resolve(""));
        bundle.putString(StringTable.resolve(""),value);
        bundle.putString(StringTable.resolve(""), systemVersion);
        bundle.putString(StringTable.resolve(""), appVersion);
        bundle.putString(StringTable.resolve(""), msg);
        int percent = ReportSampling.getPercent(context);
        if (!PercentageSampler.isInPercent(context,percent))
        {
            return;
        }
        AnalyticsSender.send(StringTable.resolve(""), 67247477, bundle);
    }
}
