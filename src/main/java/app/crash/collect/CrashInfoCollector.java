/*
 * Fills a crash store's in-memory map with facts about the app, device and failure when an
 * uncaught exception is handled. The collect method writes package, storage, preference,
 * device-id, stack-trace, root, channel, signature and APK-hash values. It then calls
 * putBuildInfo, putAppVersion and putSystemInfo, and writes a short summary to logcat. Nearly
 * every step has its own catch, so one failed lookup skips only its own values. Values come from
 * the Context, the AppInfo config, CrashHandler statics and PrefsHelper preferences.
 */
package app.crash.collect;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import hera.util.FileUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URLEncoder;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.TimeZone;

import org.zalronor.crash.BaseCollector;
import org.zalronor.crash.HeraCrashConfig;
import org.zalronor.crash.HeraStore;

import app.config.store.DeviceInfo;
import app.core.StringTable;
import app.crash.CrashHandler;
import app.crash.PrefsHelper;

public class CrashInfoCollector extends BaseCollector {

    /**
     * One key is shared by the normal trace and the fallback error trace, so a report holds one or
     * the other under the same key.
     */
    public static final String stackTraceKey = StringTable.get("");
    public Context context;
    public AppInfo config;

    public CrashInfoCollector(Context context, AppInfo config) {
        this.context = context;
        this.config = config;
    }

    /**
     * Writes four Build values in order. A throw stops the remaining puts silently.
     */
    public final void putBuildInfo(HeraStore store) {
        try {
            HeraStore.MemoryStore hs = store.getMemoryStore();
            hs.putValue(StringTable.get(""), String.valueOf(Build.VERSION.SDK_INT));
            hs.putValue(StringTable.get(""), Build.MODEL);
            hs.putValue(StringTable.get(""), String.valueOf(Build.MANUFACTURER));
            hs.putValue(StringTable.get(""), Build.CPU_ABI);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Parses each signature's bytes as an X.509 certificate and joins the issuer names, each
     * followed by a separator, then trims the ends. An empty array gives an empty string. Any
     * failure, including a null array, gives null.
     */
    public final String getSignatureIssuers(Signature[] sigs) {
        try {
            CertificateFactory cf = CertificateFactory.getInstance(StringTable.get(""));
            StringBuilder argsValue = new StringBuilder();
            for (Signature sig : sigs) {
                Certificate c = cf.generateCertificate(new ByteArrayInputStream(sig.toByteArray()));
                String v = ((X509Certificate) c).getIssuerDN().toString();
                argsValue.append(v).append(StringTable.get(""));
            }
            return argsValue.toString().trim();
        } catch (Throwable ignored) {
        }
        return null;
    }

    /**
     * Runs two package lookups, each storing versionName, a separator and versionCode under its
     * own key. The inner catch lets the second lookup run even when the first fails.
     */
    public final void putAppVersion(HeraStore.MemoryStore hs) {
        try {
            PackageManager pm = context.getPackageManager();
            try {
                PackageInfo pkg = pm.getPackageInfo(StringTable.get(""), 0);
                String version = pkg.versionName + StringTable.get("") + pkg.versionCode;
                hs.putValue(StringTable.get(""), version);
            } catch (Throwable ignored) {
            }
            PackageInfo pkg = pm.getPackageInfo(StringTable.get(""), 0);
            String version = pkg.versionName + StringTable.get("") + pkg.versionCode;
            hs.putValue(StringTable.get(""), version);
        } catch (Throwable ex) {
        }
    }

    /**
     * Stores timing values and the gap in seconds between report time and start time.
     */
    public final void putSystemInfo(HeraStore store) {
        try {
            HeraStore.MemoryStore hs = store.getMemoryStore();
            String curTime = config.getTimestamp();
            hs.putValue(StringTable.get(""), curTime);
            hs.putValue(StringTable.get(""), String.valueOf(CrashHandler.startTimeSeconds));
            hs.putValue(StringTable.get(""), String.valueOf(CrashHandler.uptimeSeconds));
            // Picks one of two table strings based on CrashHandler.shouldReport.
            hs.putValue(StringTable.get(""), String.valueOf(StringTable.get(CrashHandler.shouldReport ? "" : "")));
            // Integer division by 1000, so a stored 4500 is written as 4.
            hs.putValue(StringTable.get(""), String.valueOf(PrefsHelper.getStoredLong(context) / 1000L));
            // The result is -2 if curTime is not a number, and -1 if either time is 1 or less.
            // Otherwise it is the difference: a report time of 5000 and a start of 4200 give 800.
            long delta = -2L;
            try {
                long reportTime = Long.parseLong(curTime);
                if (reportTime > 1 && CrashHandler.startTimeSeconds > 1) {
                    delta = reportTime - CrashHandler.startTimeSeconds;
                } else delta = -1L;

            } catch (NumberFormatException ignored) {
            }
            hs.putValue(StringTable.get(""), String.valueOf(delta));
        } catch (Throwable ignored) {

        }
    }

    /**
     * Stores the basic fields first, then the trace, then the package-manager data, and calls the
     * three helpers last. Only the puts before the trace block are unguarded, so a failure there
     * aborts collection.
     */
    @Override
    public void collect(HeraStore store, Thread thread, Throwable ex) {
        HeraStore.MemoryStore hs = store.getMemoryStore();
        // Gathers a subset of the stored values for the single logcat line at the end.
        StringBuilder log = new StringBuilder(400);

        String packageName = context.getPackageName();

        hs.putValue(StringTable.get(""), packageName);
        hs.putValue(StringTable.get(""), HeraCrashConfig.apiKeyOf(config));
        hs.putValue(StringTable.get(""), context.getApplicationInfo().dataDir);
        hs.putValue(StringTable.get(""), TimeZone.getDefault().getDisplayName());
        hs.putValue(StringTable.get(""), FileUtils.getStorageInfo());
        hs.putValue(StringTable.get(""), StringTable.get(""));
        // String concatenation turns a null preference into the text "null"; -1 is the int
        // default.
        hs.putValue(StringTable.get(""), PrefsHelper.getString(context, StringTable.get("")) + StringTable.get("") + PrefsHelper.getInt(context, StringTable.get(""), -1));
        hs.putValue(StringTable.get(""), FileUtils.getStorageInfo());
        log.append(StringTable.get("") + FileUtils.getStorageInfo());
        hs.putValue(StringTable.get(""), String.valueOf(PrefsHelper.getCounter(context)));
        // Kept in its own try so a failing id lookup does not skip the stack trace.
        try {
            String fp = DeviceInfo.getAndroidId(context);
            hs.putValue(StringTable.get(""), fp);
        } catch (Throwable ignored) {
        }
        try {

            StringWriter errors = new StringWriter();
            PrintWriter pw = new PrintWriter(errors);
            // printStackTrace already prints the cause sections. The loop then prints each cause
            // again as its own trace, walking the chain until getCause returns null.
            ex.printStackTrace(pw);
            // also print every cause in the chain
            Throwable th;
            do {
                th = ex.getCause();
                if (th != null) {
                    th.printStackTrace(pw);
                } else break;
                ex = th;
            } while (true);
            String trace = errors.toString();
            // A StringWriter's contents stay readable after close, and they were read before it
            // anyway.
            pw.close();
            hs.putValue(stackTraceKey, trace);
        } catch (Throwable th) {
            // Used when building the trace throws, for example when ex is null. The trace of that
            // failure is stored, with a prefix.
            StringWriter errors = new StringWriter();
            PrintWriter wr = new PrintWriter(errors);
            th.printStackTrace(wr);
            hs.putValue(stackTraceKey, StringTable.get("") + errors.toString());
            wr.close();
        }
        hs.putValue(StringTable.get(""), String.valueOf(FileUtils.isRooted(context)));

        final String channel = HeraCrashConfig.channelOf(config);
        // The channel is stored only when it is non-empty, but the log line below appends it even
        // when it is null or empty.
        if (!TextUtils.isEmpty(channel))
            hs.putValue(StringTable.get(""), channel);
        hs.putValue(StringTable.get(""), config.getAppVersion());
        log.append(StringTable.get("") + channel);
        log.append(StringTable.get("") + config.getAppVersion());
        boolean flagSystemApp = false;
        try {
            PackageManager pm = context.getPackageManager();
            // GET_SIGNATURES is needed so packageInfo.signatures is filled in for the hash and
            // issuer steps.
            PackageInfo packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            hs.putValue(StringTable.get(""), pm.getInstallerPackageName(packageName));
            if (null != packageInfo) {
                hs.putValue(StringTable.get(""), String.valueOf(packageInfo.versionCode));
                log.append(StringTable.get("") + packageInfo.versionCode);
                // FLAG_SYSTEM is bit value 1, so the masked value is either 0 or 1, and comparing
                // to 1 is true only when the bit is set.
                flagSystemApp = (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 1;
                hs.putValue(StringTable.get(""), String.valueOf(flagSystemApp));

                try {
                    String signatureHash = FileUtils.md5(FileUtils.hashSignatures(packageInfo.signatures));
                    hs.putValue(StringTable.get(""), signatureHash);
                    log.append(StringTable.get("") + signatureHash);
                } catch (Throwable ignored) {
                }
                try {
                    // A null issuer result becomes the text "null" through String.valueOf before
                    // it is URL-encoded.
                    String signatureIssuers = URLEncoder.encode(String.valueOf(getSignatureIssuers(packageInfo.signatures)), StringTable.get(""));
                    hs.putValue(StringTable.get(""), signatureIssuers);
                } catch (Throwable ignored) {
                }

                // Stores a placeholder when the APK path is empty or the file is not a readable
                // regular file. Otherwise it stores the file's hash.
                if (TextUtils.isEmpty(packageInfo.applicationInfo.publicSourceDir)) {
                    hs.putValue(StringTable.get(""), StringTable.get(""));
                } else {
                    File apkFile = new File(packageInfo.applicationInfo.publicSourceDir);
                    if (apkFile.isFile() && apkFile.canRead()) {
                        hs.putValue(StringTable.get(""), String.valueOf(FileUtils.hashFile(apkFile)));
                    } else {
                        hs.putValue(StringTable.get(""), StringTable.get(""));
                    }
                }
            }
        } catch (Throwable ignored) {
        }

        // Each helper catches its own errors, so their order affects only which keys are written,
        // not whether collect finishes.
        putBuildInfo(store);
        putAppVersion(store.getMemoryStore());
        putSystemInfo(store);

        Log.e(StringTable.get(""), log.toString());
    }

    /**
     * Supplies report settings. The value from getTimestamp is parsed as a long in putSystemInfo,
     * so a non-numeric value yields the -2 gap.
     */
    public interface AppInfo {

        String getApiKey();

        String getTimestamp();

        String getChannelId();

        String getAppVersion();

    }

}
