package app.scheduler;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.pkginfo.PluginInfo;

/** Holds the plugin packages that the app has loaded, and the rule for using them. */
public final class AppHolder {
    private static final AppHolder INSTANCE = new AppHolder();

    public final Map<String, PluginInfo> plugins = new ConcurrentHashMap<>();
    private final Registry registry = new Registry();

    public static AppHolder getInstance() {
        return INSTANCE;
    }

    public void register(Context context, PluginInfo info) {
        plugins.put(info.packageName, info);
    }

    public Registry getRegistry() {
        return registry;
    }

    public static final class Registry {
        /** A plugin may be fetched and used while a network is connected. */
        public boolean canUse(Context context) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            return info != null && info.isConnected();
        }
    }
}
