package app.network.info;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Network state from ConnectivityManager. */
public class NetworkUtils {
    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    /** -1 without network, else the ConnectivityManager type of the active network. */
    public static int getNetworkTypeCode(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info == null || !info.isConnected() ? -1 : info.getType();
    }

    public static NetworkInfo activeNetwork(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            return cm == null ? null : cm.getActiveNetworkInfo();
        } catch (Exception e) {
            return null;
        }
    }
}
