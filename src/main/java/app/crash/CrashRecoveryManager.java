package app.crash;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.crop.R;
import crash.core.CrashConfig;
import hera.store.CrashStoreBundle;
import hera.util.FileUtils;
import tasks.Callback;
import tasks.BackgroundTask;

/**
 * Uploads the reports waiting in {@link CacheFiles#getDirectory(Context)}: each report's store is read back from its
 * serial file, archived and posted to the report server; once the server took it, its dedup entries are recorded and
 * the report is deleted.
 */
public class CrashRecoveryManager {
    private static final Object lock = new Object();

    public final Context context;
    public final CrashConfig config;

    public CrashRecoveryManager(Context context, CrashConfig config) {
        this.context = context;
        this.config = config;
    }

    public void schedule() {
        schedule(0);
    }

    public void schedule(long delayMs) {
        BackgroundTask.timeout(delayMs).then(new Callback<Void, BackgroundTask<Void>>() {
            @Override
            public Void onResult(BackgroundTask<Void> task) {
                uploadPending();
                return null;
            }
        });
    }

    /** Uploads every waiting report; returns how many the server took. */
    public int uploadPending() {
        synchronized (lock) {
            int sent = 0;
            File[] files = CacheFiles.getDirectory(context).listFiles();
            if (files == null) {
                return 0;
            }
            for (File serialFile : files) {
                if (!serialFile.getName().endsWith(CacheFiles.SERIAL_SUFFIX)) {
                    continue;
                }
                CrashStoreBundle bundle;
                try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(serialFile))) {
                    bundle = (CrashStoreBundle) in.readObject();
                } catch (Throwable t) {
                    serialFile.delete();
                    continue;
                }
                try {
                    if (upload(bundle)) {
                        serialFile.delete();
                        sent++;
                    }
                } catch (Throwable t) {
                    // kept for the next schedule
                    Log.w(CrashRecoveryManager.class.getSimpleName(), t);
                }
            }
            return sent;
        }
    }

    private boolean upload(CrashStoreBundle bundle) throws Exception {
        byte[] archive = bundle.buildArchive(context, true).archive;
        String name = bundle.getDirectory().getName();
        Uri uri = Uri.parse(context.getString(R.string.crash_upload_url)).buildUpon()
                .appendQueryParameter("name", name)
                .appendQueryParameter("versionCode", String.valueOf(config.getVersionCode()))
                .build();
        HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestProperty("Content-Type", "application/zip");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(archive);
            }
            if (connection.getResponseCode() / 100 != 2) {
                return false;
            }
            FileUtils.close(connection.getInputStream());
        } finally {
            connection.disconnect();
        }
        bundle.restoreArchive(context, archive, name + ".zip");
        bundle.deleteDirectory();
        return true;
    }
}
