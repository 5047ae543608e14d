package app.network.info;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;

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

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static NetworkInfo activeNetwork(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            return cm == null ? null : cm.getActiveNetworkInfo();
        } catch (Exception e) {
            return null;
        }
    }

    /** The device's network interfaces that have a hardware address. */
    public static ArrayList<InterfaceInfo> getMacInterfaces() {
        ArrayList<InterfaceInfo> list = new ArrayList<>();
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] address = nif.getHardwareAddress();
                if (address != null && address.length > 0) {
                    list.add(new InterfaceInfo(nif.getName(), address, nif.isUp()));
                }
            }
        } catch (Exception e) {
        }
        return list;
    }

    public static final class InterfaceInfo {
        public final String name;
        public final byte[] hardwareAddress;
        public final boolean isUp;

        public InterfaceInfo(String name, byte[] hardwareAddress, boolean isUp) {
            this.name = name;
            this.hardwareAddress = hardwareAddress;
            this.isUp = isUp;
        }
    }
}
