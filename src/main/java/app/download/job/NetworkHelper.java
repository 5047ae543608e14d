/*
 * Wraps Android system services for the download code. It looks up connectivity by network type,
 * checks roaming on the active mobile network, cancels notifications, and returns wall-clock time
 * and a value from DownloadStore. Service names come from StringTable.
 */
package app.download.job;

import android.app.NotificationManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import app.core.StringTable;

/**
 * 网络帮助类
 * 
 */
public class NetworkHelper
{

    public Context context;

    public NotificationManager notificationManager;

    public NetworkHelper(Context context)
    {
        this.context = context;
        this.notificationManager = (NotificationManager) context
                .getSystemService(StringTable.resolve(""));
    }

    /**
     * True only when the active network is mobile and TelephonyManager reports roaming; false when
     * there is no ConnectivityManager or no active network.
     */
    public boolean isRoaming()
    {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(StringTable.resolve(""));

        if (connectivityManager == null)
        {
            return false;
        }

        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

        boolean isMobile = (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE);
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(StringTable.resolve(""));
        boolean isRoaming = isMobile && tm.isNetworkRoaming();
        return isRoaming;
    }

    public Long getAvailableStorage()
    {
        return DownloadStore.getRootId(context);
    }

    public long getCurrentTime()
    {
        return System.currentTimeMillis();
    }

    /**
     * Returns null when ConnectivityManager is unavailable; doDownload treats null as a lost
     * network.
     */
    public NetworkInfo getNetworkInfo(int networkType)
    {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(StringTable.resolve(""));
        if (cm == null)
        {
            return null;
        }

        return cm.getNetworkInfo(networkType);
    }

    /**
     * The id is narrowed to int, so only its low 32 bits reach NotificationManager.
     */
    public void cancelNotification(long id)
    {
        notificationManager.cancel((int) id);
    }
}
