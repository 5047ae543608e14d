package app.scheduler;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.cache.download.DownloadTask;
import app.download.ui.DownloadHelper;
import app.pkginfo.PluginInfo;

/** Holds the plugin packages that the app has loaded, the rule for using them and the app's downloader. */
public final class AppHolder {
    private static final AppHolder INSTANCE = new AppHolder();

    public final Map<String, PluginInfo> plugins = new ConcurrentHashMap<>();
    private final Registry registry = new Registry();
    private final Downloader downloader = new Downloader();

    public static AppHolder getInstance() {
        return INSTANCE;
    }

    public void register(Context context, PluginInfo info) {
        plugins.put(info.packageName, info);
    }

    public Registry getRegistry() {
        return registry;
    }

    public Downloader getDownloader() {
        return downloader;
    }

    /** The app's one downloader task, made on first use (it registers with the download store). */
    public static final class Downloader {
        private DownloadHelper task;

        public synchronized DownloadTask getTask() {
            if (task == null) {
                task = new DownloadHelper();
            }
            return task;
        }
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
