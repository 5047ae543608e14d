/*
 * Decides whether an app package may be downloaded, starts the download through the shared
 * DownloadTask, and checks the downloaded file against a stored digest. Per-package state lives in
 * ConfigReader under the key from CacheStore.toKey(packageName), including the download id, the
 * failure count and the verified flag. Two persisted package lists act as queues: addEntry and
 * addTasks fill them, processPending walks one of them, and verifyDownload removes packages
 * through removeEntry. The usual path is processPending or handleEvent, then canDownload, then
 * startDownload. A listener registered in startDownload reports the outcome when a download with
 * the matching id ends.
 */
package app.update.download;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.didiglobal.booster.instrument.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.config.store.MessageDigestHelper;
import hera.util.FileUtils;
import app.config.store.HexUtils;
import app.config.store.PackageUtil;
import lib.util.config.ConfigReader;
import app.network.info.NetworkUtils;
import app.scheduler.AppHolder;
import analytics.event.EventBuilder;
import app.core.usertag.report.EventReporter;
import analytics.concurrent.MainThreadRunner;
import app.core.StringTable;

import app.update.DownloadNotifier;
import app.cache.download.CacheStore;
import app.cache.download.DownloadTask;
import app.cache.download.TaskRecord;

@SuppressLint("LongLogTag")
public class PackageDownloader {

    /**
     * Volatile so that the double-checked locking in getInstance never hands out a partly built
     * object.
     */
    public static volatile PackageDownloader instance;
    public final Context context;

    public PackageDownloader(Context context) {
        this.context = context;
    }

    public static Context getContext(PackageDownloader helper) {
        return helper.context;
    }

    /**
     * The Context passed on the first call is kept for the process lifetime; contexts passed on
     * later calls are ignored.
     */
    public static PackageDownloader getInstance(Context context) {
        if (instance == null) {
            synchronized (PackageDownloader.class) {
                if (instance == null) {
                    instance = new PackageDownloader(context);
                }
            }
        }
        return instance;
    }

    /**
     * Returns the file only when it already exists as a regular file. It returns null when there
     * is no DownloadTask or resolveFileName gives no name.
     */
    @Nullable
    public File getDownloadedFile(String packageName) {

        DownloadTask downloadTask = AppHolder.getInstance().getDownloader().getTask();

        if (null != downloadTask) {
            File storagePath = new File(downloadTask.getStoragePath(context));
            if (!TextUtils.isEmpty(resolveFileName(packageName))) {
                File downloadedFile = new File(storagePath, resolveFileName(packageName));
                if (downloadedFile.isFile()) {
                    return downloadedFile;
                }
            }
        }
        return null;
    }

    /**
     * Builds the same path as getDownloadedFile but does not check that the file exists, so
     * callers can get a path for a download that has not happened yet.
     */
    public File getTargetFile(String packageName) {

        DownloadTask downloadTask = AppHolder.getInstance().getDownloader().getTask();

        if (null != downloadTask) {
            File storagePath = new File(downloadTask.getStoragePath(context));
            if (!TextUtils.isEmpty(resolveFileName(packageName))) {
                File downloadedFile = new File(storagePath, resolveFileName(packageName));
                return downloadedFile;
            }
        }
        return null;
    }

    /**
     * Builds the file name as packageName, a separator, the stored version value and the suffix of
     * the stored path taken from its last separator. Any missing piece yields null, which callers
     * treat as "cannot download".
     */
    @Nullable
    public final String resolveFileName(String packageName) {

        String cacheKey = CacheStore.toKey(packageName);
        String versionName = ConfigReader.readString(context, cacheKey, StringTable.resolve(""), null);
        if (TextUtils.isEmpty(versionName)) return null;
        String downloadPath = ConfigReader.readString(context, cacheKey, StringTable.resolve(""), null);
        if (TextUtils.isEmpty(downloadPath)) return null;
        int downloadPathIndex = downloadPath.lastIndexOf(StringTable.resolve(""));
        // A separator at index 0 or no separator at all (-1) both reject the path, so a suffix is
        // only taken when some text comes before it.
        if (downloadPathIndex <= 0) {
            return null;
        } else {
            String fileSuffix = downloadPath.substring(downloadPathIndex);
            String fileName = packageName + StringTable.resolve("") + versionName + fileSuffix;
            return fileName;
        }
    }

    /**
     * Returns the new download id, or -1 when there is no DownloadTask, the runtime permission is
     * denied, the URL is empty or no file name resolves. Synchronized so that two callers cannot
     * enqueue the same package at the same moment.
     */
    public synchronized long startDownload(final String packageName, final String path) {
        DownloadTask downloadTask = AppHolder.getInstance().getDownloader().getTask();
        if (null == downloadTask) return -1;

        String cacheKey = CacheStore.toKey(packageName);
        int channelType = ConfigReader.readInt(context, cacheKey, StringTable.resolve(""), 0);
        // Bit 0b100 of the stored int picks the channel label for events and is passed to enqueue;
        // for example 6 (0b110) sets both this bit and the Wi-Fi bit read below.
        final boolean isStandardChannel = (channelType & 0b100) == 0b100;
        final String downloadUrl = ConfigReader.readString(context, cacheKey, StringTable.resolve(""), null);
        // Runtime permissions exist only from API 23. Below that the check is skipped, and on
        // denial the user sees a long toast posted on the main thread.
        if (Build.VERSION.SDK_INT >= 23) {
            if (context.checkSelfPermission(StringTable.resolve("")) == PackageManager.PERMISSION_DENIED) {

                EventReporter.logEvent(67305077,
                        EventBuilder.build(-1, StringTable.resolve(isStandardChannel ? "" : ""), path,
                                downloadUrl, 0, StringTable.resolve("")),
                        true);

                MainThreadRunner.runOnMain(new Callable() {
                    @Override
                    public Object call() throws Exception {
                        ShadowToast.show(Toast.makeText(context, DownloadNotifier.messageRes, Toast.LENGTH_LONG));
                        return null;
                    }
                });
                return -1L;
            }
        }

        String fileName;
        if (TextUtils.isEmpty(downloadUrl)) return -1L;
        fileName = resolveFileName(packageName);
        if (TextUtils.isEmpty(fileName)) return -1L;

        String downloadPath = downloadTask.getStoragePath(context);
        if (TextUtils.isEmpty(downloadPath)) downloadPath = StringTable.resolve("");
        String path1 = new File(downloadPath, fileName).getAbsolutePath();

        // A download id from an earlier attempt is looked up first. If the manager reports it as
        // failed, the package's failure counter is raised, and canDownload later compares that
        // counter with 3.
        long downloadId = ConfigReader.readLong(context, cacheKey, StringTable.resolve(""), -1);
        if (downloadId >= 0L) {
            if (downloadTask.queryStatus(context, downloadId) == downloadTask.getFailedStatus()) {
                int failureCount = ConfigReader.readInt(context, cacheKey, StringTable.resolve(""), 0);
                failureCount += 1;
                //count one more failed attempt
                ConfigReader.writeInt(context, cacheKey, StringTable.resolve(""), failureCount);
            }

        }
        // Bit 0b10 restricts this download to Wi-Fi when it is handed to the download manager.
        final boolean isWifiOnly = (channelType & 0b10) == 0b10;

        String referrer = ConfigReader.readString(context,
                cacheKey, StringTable.resolve(""), null);
        //开始下载
        downloadId = downloadTask.enqueue(context, downloadUrl, fileName, referrer,
                isStandardChannel, isWifiOnly);

        //update download id for this task
        ConfigReader.writeLong(context, cacheKey, StringTable.resolve(""), downloadId);

        // The new id is saved under the package key before the listener is attached, so
        // canDownload and deleteIfStale can find it later.
        downloadTask.notifyFinished(downloadId, downloadUrl);

        //report the result once this download ends
        final long id = downloadId;
        // One listener is added for each started download and receives events for every id. It
        // acts only on its own taskId and then removes itself, so each result is reported exactly
        // once.
        downloadTask.addListener(new DownloadResultListener.NoOpDownloadResultListener() {

            public long taskId = id;
            public String filePath = downloadUrl;
            public boolean resume = isStandardChannel;

            @Override
            public synchronized void onDownloadFinished(long downloadId, String path) {
                super.onDownloadFinished(downloadId, path);
                if (taskId == downloadId) {
                    downloadTask.removeListener(this);
                    notifyResult(downloadId, true);
                }
            }

            @Override
            public synchronized void onDownloadFailed(long downloadId, String message) {
                super.onDownloadFailed(downloadId, message);
                if (taskId == downloadId) {
                    downloadTask.removeListener(this);
                    notifyResult(downloadId, false);
                }
            }

            // Logs the outcome with 1 for success and 0 for failure, alongside the id and the URL
            // captured when the download started.
            public final void notifyResult(long downloadId, boolean suc) {
                EventReporter.logEvent(67305077,
                        EventBuilder.build(downloadId, StringTable.resolve(resume ? "" : ""), path,
                                filePath, suc ? 1 : 0, StringTable.resolve("")),
                        false);
            }
        });

        // A start event is logged with the resolved absolute target path and the stored int code
        // for this package.
        int code = CacheStore.getInt(context, packageName);
        EventReporter.logEvent(67305077,
                EventBuilder.build(downloadId, StringTable.resolve(isStandardChannel ? "" : ""),
                        path, path1, code, packageName, downloadUrl),
                true);

        return downloadId;
    }


    /**
     * Deletes the file of the package's last recorded download unless that download is in the
     * failed state. Nothing happens when no id has been stored (-1).
     */
    public void deleteIfStale(Context context, String packageName) {
        if (AppHolder.getInstance().getDownloader() == null) {
            return;
        }
        DownloadTask downloadTask = AppHolder.getInstance().getDownloader().getTask();
        if (null == downloadTask) return;

        String cacheKey = CacheStore.toKey(packageName);
        long downloadId = ConfigReader.readLong(context, cacheKey, StringTable.resolve(""), -1);
        if (downloadId < 0L) return;

        if (downloadTask.queryStatus(context, downloadId) == downloadTask.getFailedStatus()) {
            return;
        }
        downloadTask.deleteFile(context, downloadId);
    }

    /**
     * Removes the package from one persisted list and writes the list back only when it actually
     * contained the package.
     */
    public final synchronized void removeEntry(String packageName) {

        List<String> listC = ConfigReader.readList(context, StringTable.resolve(""), StringTable.resolve(""));
        if (listC != null && listC.contains(packageName)) {
            listC.remove(packageName);
            ConfigReader.writeList(context, StringTable.resolve(""), StringTable.resolve(""), listC);
        }
    }

    /**
     * Adds the package to two persisted lists, skipping duplicates. An empty package name changes
     * nothing.
     */
    public synchronized void addEntry(String pkg) {
        if (TextUtils.isEmpty(pkg)) {
            return;
        }
        List<String> lisWifi = ConfigReader.readList(context, StringTable.resolve(""), StringTable.resolve(""));
        if (lisWifi == null) {
            lisWifi = new ArrayList<>();
        }
        if (!lisWifi.contains(pkg)) {
            lisWifi.add(pkg);
        }
        ConfigReader.writeList(context, StringTable.resolve(""), StringTable.resolve(""), lisWifi);

        List<String> listC = ConfigReader.readList(context, StringTable.resolve(""), StringTable.resolve(""));
        if (listC == null) {
            listC = new ArrayList<>();
        } else {
            // The stored list is copied before adding, so the list object returned by readList is
            // not modified in place.
            listC = new ArrayList<>(listC);
        }
        if (!listC.contains(pkg)) {
            listC.add(pkg);
        }
        ConfigReader.writeList(context, StringTable.resolve(""), StringTable.resolve(""), listC);
    }

    /**
     * Sends nothing for an empty payload. setPackage limits delivery to receivers in this app.
     */
    public void broadcastResult(String payload, String dest) {
        if (!TextUtils.isEmpty(payload)) {
            Intent intent = new Intent(StringTable.resolve(""));
            intent.putExtra(StringTable.resolve(""), payload);
            intent.putExtra(StringTable.resolve(""), dest);
            intent.setPackage(context.getPackageName());
            context.sendBroadcast(intent);
        }
    }

    /**
     * Bit 64 suppresses the event entirely; otherwise bit 1 requests a download. For example,
     * eventCode 65 does nothing and 1 proceeds. canDownload is called with checkFlag false, so the
     * Wi-Fi-only bit is not checked on this path.
     */
    public synchronized void handleEvent(String packageName, int code, int eventCode, String title) {

        if (hasFlagBit64(eventCode)) return;

        if (hasFlagBit1(eventCode)) {
            if (canDownload(packageName, code, false, false)) {
                try {
                    startDownload(packageName, title);
                } catch (SecurityException ignored) {

                }
            }
        }
    }

    public boolean hasFlagBit1(int eventCode) {
        return (eventCode & 0b1) == 0b1;
    }

    public boolean hasFlagBit2(int eventCode) {
        return (eventCode & 0b10) == 0b10;
    }

    public boolean hasFlagBit64(int eventCode) {
        return (eventCode & 0b100_0000) == 0b100_0000;
    }

    /**
     * Adds every task title to the first list, then merges the whole first list into the second,
     * so after this call the second list contains each entry of the first.
     */
    public synchronized void addTasks(List<TaskRecord> list) {
        if (list == null || list.isEmpty()) return;
        List<String> listWifi = ConfigReader.readList(context, StringTable.resolve(""), StringTable.resolve(""));
        if (listWifi == null) {
            listWifi = new ArrayList<>();
        }
        for (TaskRecord task : list) {
            if (!listWifi.contains(task.title)) {
                listWifi.add(task.title);
            }
        }
        ConfigReader.writeList(context, StringTable.resolve(""),
                StringTable.resolve(""), listWifi);

        List<String> listC = ConfigReader.readList(context, StringTable.resolve(""), StringTable.resolve(""));
        if (listC == null) {
            listC = new ArrayList<>();
        } else {
            listC = new ArrayList<>(listC);
        }
        for (String pkgName : listWifi) {
            if (!listC.contains(pkgName)) {
                listC.add(pkgName);
            }
        }
        ConfigReader.writeList(context, StringTable.resolve(""), StringTable.resolve(""), listC);
    }

    /**
     * Each record's title is used as the package name, its id as the version code and its status
     * as the event flags.
     */
    public synchronized void dispatchAll(List<TaskRecord> specialTasks, String title) {

        for (TaskRecord specialTask : specialTasks) {
            handleEvent(specialTask.title, specialTask.id, specialTask.status, title);
        }
    }

    public boolean canDownload(String packageName, int appCode, boolean forceDownload) {
        return canDownload(packageName, appCode, forceDownload, true);
    }

    /**
     * Checks run in order and any failure returns false: the entry is known to PrefsStore, the
     * offered code is newer than the installed or downloaded build, a DownloadTask exists, a
     * network is connected and, when required, Wi-Fi is connected. With no stored download id the
     * result is true.
     */
    public boolean canDownload(String packageName, int appCode, boolean forceDownload, boolean checkFlag) {

        TaskRecord customApp = CacheStore.loadEntry(context, packageName);
        PrefsStore.Entry params = PrefsStore.toEntry(customApp);
        if (!PrefsStore.getInstance(context).containsEntry(params)) {
            return false;
        }

        // For this app's own package, both the running version and any already downloaded archive
        // must be older than appCode. For example, with appCode 12 and a downloaded APK of version
        // 12, no new download is started.
        if (context.getPackageName().equals(packageName)) {//应用自身升级
            int aliveVersionCode = PackageUtil.getVersionCodeOf(context, packageName);
            if (appCode <= aliveVersionCode) return false;

            File downloadedFile = getDownloadedFile(packageName);
            if (null != downloadedFile && downloadedFile.exists()) {
                PackageInfo downloadedInfo = context.getPackageManager()
                        .getPackageArchiveInfo(downloadedFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
                // An archive that cannot be parsed counts as version -1, so it never blocks a
                // newer download.
                int downloadedVersionCode = downloadedInfo != null ? downloadedInfo.versionCode : -1;
                if (appCode <= downloadedVersionCode) return false;
            }
        }
        if (!context.getPackageName().equals(packageName) &&
                PackageUtil.isInstalled(context, packageName)) {
            int aliveVersionCode = PackageUtil.getVersionCodeOf(context, packageName);
            if (appCode <= aliveVersionCode) return false;
        }

        DownloadTask downloadTask = AppHolder.getInstance().getDownloader().getTask();
        if (null == downloadTask) return false;

        if (!NetworkUtils.isNetworkConnected(context)) return false;

        // Only the Wi-Fi bit of the cached record's status matters here, and only when checkFlag
        // is true; the three-argument overload always passes true.
        final boolean isWifiOnly = checkFlag && hasFlagBit2(customApp.status);
        if (isWifiOnly && !NetworkUtils.isWifiConnected(context)) {
            return false;
        }
        String cacheKey = CacheStore.toKey(packageName);
        long taskId = ConfigReader.readLong(context, cacheKey, StringTable.resolve(""), -1);
        if (taskId < 0L) return true;

        int downloadStatus = downloadTask.queryStatus(context, taskId);
        // A download that is still running is never restarted.
        if (downloadTask.isRunning(downloadStatus)) {
            return false;
        }
        // A file that passes verifyDownload blocks a new download. Otherwise a failed download may
        // retry while its failure count is below 3, for example 2 allows and 3 refuses, unless
        // forceDownload is true. A successful status whose file failed verification allows a fresh
        // download.
        if (!verifyDownload(packageName, getDownloadedFile(packageName), false)) {
            if (downloadStatus == downloadTask.getFailedStatus()) {
                // a failed download is retried fewer than three times unless forced
                return forceDownload || ConfigReader.readInt(context, CacheStore.toKey(packageName),
                        StringTable.resolve(""), 0) < 3;

            } else if (downloadStatus == downloadTask.getSuccessStatus()) return true;

        }
        return false;
    }

    /**
     * Hashes the whole file, so it must stay off the main thread. Returns true when the file
     * exists and either was verified before (unless forceCheck is set), has no stored digest, or
     * matches the stored digest as a hex string.
     */
    @WorkerThread
    public synchronized boolean verifyDownload(String packageName, File downloadedFile, boolean forceCheck) {
        if (null == downloadedFile) return false;
        // A path that exists but is not a regular file is deleted. The delete error is ignored
        // because the result is false in either case.
        if (!downloadedFile.isFile()) {
            try {
                FileUtils.delete(downloadedFile);
            } catch (IOException ignored) {
            }
            return false;
        }

        String cacheKey = CacheStore.toKey(packageName);

        // A flag set by an earlier successful check skips re-hashing the file.
        if (!forceCheck && ConfigReader.readBoolean(context, cacheKey, StringTable.resolve(""), false)) {
            removeEntry(packageName);
            return true;
        }

        String cachedSignature = ConfigReader.readString(context, cacheKey, StringTable.resolve(""), null);
        if (TextUtils.isEmpty(cachedSignature)) {
            cachedSignature = ConfigReader.readString(context, cacheKey, StringTable.resolve(""), null);
        }
        // With no stored digest there is nothing to compare, so the file is accepted without a
        // check.
        if (TextUtils.isEmpty(cachedSignature)) return true;
        String realSignature = HexUtils.toHex(MessageDigestHelper.digestFile(StringTable.resolve(""), downloadedFile));
        // A mismatched file is deleted, so getDownloadedFile returns null afterwards and
        // canDownload can allow a new download.
        if (!cachedSignature.equals(realSignature)) {
            try {
                FileUtils.delete(downloadedFile);
            } catch (IOException ignored) {
            }
            return false;
        }
        // The verified flag is stored and one digest key is removed. The package then leaves the
        // pending list, so a later verifyDownload call without forceCheck returns true at once.
        ConfigReader.writeBoolean(context, cacheKey, StringTable.resolve(""), true);
        ConfigReader.removeKey(context, cacheKey, StringTable.resolve(""));

        removeEntry(packageName);

        return true;
    }

    /**
     * Tries every package in the pending list. Packages with bit 64 are skipped unless the request
     * comes from the user, and user requests pass forceDownload, which ignores the retry limit of
     * 3.
     */
    public synchronized boolean processPending(boolean isFromUser, String channelId) {
        List<String> listWifi = ConfigReader.readList(context, StringTable.resolve(""), StringTable.resolve(""));
        if (listWifi == null || listWifi.isEmpty()) {
            return false;
        }
        boolean started = false;
        for (String packageName : listWifi) {
            int appCode = CacheStore.getInt(context, packageName);
            int eventCode = CacheStore.getIntOrDefault(context, packageName);
            if (hasFlagBit64(eventCode) && !isFromUser) continue;
            if (!canDownload(packageName, appCode, isFromUser)) continue;
            startDownload(packageName, channelId);
            // Set after startDownload is called, whatever id it returns.
            started = true;
        }
        return started;
    }
}
