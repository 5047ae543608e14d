package app.pkginfo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.util.Pair;

import androidx.annotation.CheckResult;
import androidx.annotation.Nullable;

import app.cache.download.CacheStore;
import app.cache.download.TaskRecord;
import app.scheduler.AppHolder;

@SuppressLint("LongLogTag")
public class PackageInfoLoader {

    /** Builds and registers the info for an installed package; null if it isn't installed or anything fails. */
    @CheckResult
    @Nullable
    public static Pair<PluginInfo, TaskRecord> load(Context context, String pluginId) {
        TaskRecord entry = CacheStore.loadEntry(context, pluginId);
        try {
            PackageInfo pkgInfo = context.getPackageManager().getPackageInfo(pluginId, 0);
            PluginInfo pInfo = new PluginInfo(CacheStore.checksum(entry), pluginId, entry.id, entry.url, entry.status, entry.referer, entry.mimeType, entry.retryCount, entry.etag, entry.folder, entry.summary, entry.extra, entry.userAgent, entry.owner, entry.message, entry.category, entry.destination, entry.packageName, entry.tag, entry.subfolder, entry.createdAt, pkgInfo);
            AppHolder.getInstance().register(context, pInfo);
            return new Pair<>(pInfo, entry);
        } catch (Exception e){
            return null;
        }
    }
}
