/*
 * Installs a process-wide uncaught-exception handler that records crash timing, lets configured
 * collectors stop or redirect handling, builds a crash bundle and hands it to a service or an
 * upload activity before the process is killed. install must run on the main thread and takes
 * effect only once; start then places this handler in front of the previous default handler and
 * posts follow-up work to the main looper and background tasks. Static fields hold the single
 * instance, the start times and the shouldReport flag that later decides whether cached files are
 * flushed. Caught throwables passed to handleThrowable go through the same collection path but are
 * uploaded without ending the process.
 */
package app.crash;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import crash.core.CrashConfig;
import app.crash2.CrashHandlers;
import app.crash.dialog.CrashInfo;
import hera.store.CrashStoreBundle;
import hera.util.FileUtils;
import app.core.StringTable;
import tasks.Callback;
import tasks.BackgroundTask;

import java.io.File;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.crashrecovery.service.CrashRecoveryService;
import org.crashrecovery.service.CrashUploadActivity;
import org.zalronor.crash.BaseCollector;
import org.zalronor.crash.BaseCollector.InterceptorResult;
import org.zalronor.crash.HeraCrashConfig;

/**
 * One instance is created by install and kept in instance; the static helpers at the end read its
 * fields for callers that hold only a reference.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    @VisibleForTesting
    public static CrashHandler instance;

    /**
     * Seconds since boot and wall-clock seconds captured in start; both stay -1 until start runs.
     */
    public static long uptimeSeconds = -1;
    public static long startTimeSeconds = -1;
    /**
     * Guards install so only the first main-thread call creates a handler.
     */
    public static boolean initialized;
    /**
     * Set from PrefsHelper.saveIfChanged in start; when true the delayed background callback also
     * flushes cached files, when false an upload check is scheduled after 5000 ms instead.
     */
    public static boolean shouldReport;

    /**
     * Counts crashes that got past the interceptors in handleCrash; for a rapid crash or null
     * throwable, only a count of 1 yields EXIT.
     */
    @VisibleForTesting
    public int crashCount = 0;
    public final Context context;
    public CrashConfig config;
    public List<BaseCollector> collectors;
    /**
     * Default handler in place before start, kept so later repeated crashes can be passed on to
     * it.
     */
    public Thread.UncaughtExceptionHandler previousHandler;
    public CrashRecoveryManager reporter;

    public CrashHandler(Context context, CrashConfig config) {
        this.context = context;
        this.config = config;
        // Collectors are read once here; the same list drives interception, collection and the
        // after-crash callbacks.
        this.collectors = config.getCollectors();
    }

    public static void logError(Throwable t) {
    }

    /**
     * Copies build, channel, version and device fields from the config into a CrashInfo and
     * attaches the collected bundle as its extra; reportTag combines the package name with the
     * trigger type.
     */
    public static CrashInfo buildInfo(FileUtils.Trigger type, CrashStoreBundle bundle, CrashConfig config) {
        CrashInfo info = new CrashInfo();
        info.buildVersion = config.getBuildVersion();
        info.channelName = config.getChannelName();
        info.reportTag = FileUtils.reportTag(config.getAppPackageName(), type);
        info.versionName = config.getInfo();
        info.versionCode = String.valueOf(config.getVersionCode());
        info.deviceInfo = HeraCrashConfig.getDeviceInfo(config);
        info.timestamp = HeraCrashConfig.getTimestamp(config);
        info.extra = bundle;
        return info;
    }

    public static void attachReport(Intent intent, FileUtils.Trigger type, CrashStoreBundle bundle, CrashConfig config) {
        CrashInfo info = buildInfo(type, bundle, config);
        intent.putExtra(StringTable.resolve(""), info);

        Parcel p = Parcel.obtain();
        intent.writeToParcel(p, 0);
        p.dataSize();
    }

    /**
     * Chooses the route: a background service when logging is off or the trigger is CAUGHT,
     * otherwise an upload activity in a new task. In both routes reporter.schedule runs only after
     * the start call succeeds; a failed start returns without scheduling.
     */
    public final void startReportUpload(CrashStoreBundle bundle, FileUtils.Trigger type) {
        if (!config.isLogEnabled() || type == FileUtils.Trigger.CAUGHT) {
            Intent serviceIntent = new Intent(context, CrashRecoveryService.class);
            attachReport(serviceIntent, type, bundle, config);
            try {
                context.startService(serviceIntent);
            } catch (Throwable e) {
                return;
            }
            try {
                reporter.schedule();
            } catch (Throwable ignored) {
            }
            return;
        }

        Intent activityIntent = new Intent(context, CrashUploadActivity.class);
        // Starting an activity from a non-activity context such as the application requires
        // FLAG_ACTIVITY_NEW_TASK.
        activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        attachReport(activityIntent, type, bundle, config);
        try {
            context.startActivity(activityIntent);
        } catch (Throwable ignored) {
            return;
        }
        try {
            reporter.schedule();
        } catch (Throwable ignored) {
        }
    }

    /**
     * Returns quietly when called off the main thread or a second time, so at most one handler is
     * installed per process.
     */
    public static void install(CrashConfig config) {
        if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
            return;
        }
        if (initialized) {
            return;
        }
        initialized = true;

        CrashHandler.instance = new CrashHandler(config.getApplication(), config);
        CrashHandler.instance.start();
    }

    /**
     * A null argument falls back to the current process name; the token must be non-empty and
     * equal the resolved string-table entry.
     */
    public static boolean isValidToken(@Nullable String x) {
        String token = x;
        if (token == null) {
            token = FileUtils.processName();
        }
        return !TextUtils.isEmpty(token) && StringTable.resolve("").equals(token);
    }

    /**
     * Installation is skipped when the config's version name passes isValidToken; otherwise
     * install applies its own thread and once-only checks.
     */
    public static void init(CrashConfig config) {
        String a = config.getVersionName();
        if (isValidToken(a)) {
            return;
        }
        CrashHandler.install(config);
    }

    public final void start() {
        // Both values are whole seconds from integer division, e.g. 12345 ms becomes 12.
        CrashHandler.startTimeSeconds = System.currentTimeMillis() / 1000;
        CrashHandler.uptimeSeconds = SystemClock.uptimeMillis() / 1000;

        previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        // Debug builds install the handler wrapped by CrashHandlers.wrap with the config settings;
        // other builds install this instance directly.
        Thread.setDefaultUncaughtExceptionHandler(config.isDebug()
                ? CrashHandlers.wrap(this, config.getSettings())
                : this);

        // Shared by startReportUpload, processThrowable and the posted runnable to schedule upload
        // work.
        reporter = new CrashRecoveryManager(context, config);

        // run the remaining checks on the main thread
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                int versionCode = config.getVersionCode();
                shouldReport = PrefsHelper.saveIfChanged(context, config.getInfo(), versionCode);
                if (!shouldReport) {
                    reporter.schedule(5000);
                } else {
                    PrefsHelper.saveLong(context, System.currentTimeMillis());
                }

                // Native loading runs off the main thread through the static instance, which
                // install assigns before calling start.
                BackgroundTask.submit(new Callable<Void>() {
                    @Override
                    public Void call() {
                        loadNative(instance);
                        return null;
                    }
                });

                // After a 30000 ms timeout the cache directory is prepared and, only when
                // shouldReport is true, flushed; any failure there is swallowed.
                BackgroundTask.timeout(TimeUnit.SECONDS.toMillis(30)).then(new Callback<Void, BackgroundTask<Void>>() {
                    @Override
                    public Void onResult(BackgroundTask<Void> token) {
                        try {
                            CacheFiles.prepare(context);
                            if (shouldReport) {
                                CacheFiles.flush(context);
                            }
                        } catch (Throwable th) {
                            return null;
                        }
                        return null;
                    }
                });
            }
        });
    }

    /**
     * Asks every collector in order without stopping early; a collector that throws counts as
     * CONTINUE. Any EXIT kills the process right after the loop, and any SKIP makes the overall
     * result SKIP, e.g. CONTINUE, SKIP, CONTINUE gives SKIP.
     */
    public final BaseCollector.InterceptorResult runInterceptors(Thread thread, Throwable throwable) {
        boolean finish = false;
        boolean skip = false;
        for (BaseCollector collector : collectors) {
            BaseCollector.InterceptorResult result = BaseCollector.InterceptorResult.CONTINUE;
            try {
                result = collector.intercept(thread, throwable);
            } catch (Throwable ignored) {
            }
            switch (result) {
                case EXIT:
                    finish = true;
                    break;
                case SKIP:
                    skip = true;
                    break;
            }
        }
        if (finish) {
            int pid = android.os.Process.myPid();
            android.os.Process.killProcess(pid);
        }
        return skip ? BaseCollector.InterceptorResult.SKIP : BaseCollector.InterceptorResult.CONTINUE;
    }

    /**
     * Runs after a report was sent and saved; each collector's failure is ignored so the rest are
     * still notified.
     */
    public final void onAfterCrash() {
        for (BaseCollector collector : collectors) {
            try {
                collector.onCrashHandled();
            } catch (Throwable ignored) {
            }
        }
    }

    @VisibleForTesting
    public InterceptorResult handleCrash(Thread thread, Throwable throwable) {
        long timestamp = System.currentTimeMillis();
        long prevTimestamp = PrefsHelper.getLong(context, StringTable.resolve(""), 0L);
        PrefsHelper.saveLongImmediate(context, timestamp);
        // With no stored value the default 0 makes delta the whole current time, so the first
        // recorded crash is never rapid; crashes at 100000 and 107000 ms give delta 7000 and count
        // as rapid.
        long delta = timestamp - prevTimestamp;
        // a crash within 10 s of the previous one counts as a repeated crash
        boolean rapidCrash = delta <= 10000;
        recordCrash(delta, rapidCrash);

        InterceptorResult interceptorResult = runInterceptors(thread, throwable);
        if (interceptorResult == InterceptorResult.SKIP) {
            return  InterceptorResult.SKIP;
        }

        // Reached only when no interceptor skipped; a non-null, non-rapid crash is collected,
        // uploaded, written to disk and announced to collectors, returning CONTINUE.
        crashCount += 1;
        if (throwable != null && !rapidCrash) {
            CrashStoreBundle bundle = collectInfo(thread, throwable);
            startReportUpload(bundle, FileUtils.Trigger.CRASH);
            saveReportFiles(bundle);
            onAfterCrash();
            return InterceptorResult.CONTINUE;
        }
        // For a rapid crash or null throwable, EXIT is returned only when this is the first crash
        // counted by this instance; later ones go to the previous handler and return SKIP.
        if (crashCount == 1) {
            return InterceptorResult.EXIT;
        }
        Thread.UncaughtExceptionHandler previousHandler = this.previousHandler;
        // Excluding another CrashHandler keeps the crash from being handed back into this same
        // class.
        if (previousHandler != null && !(previousHandler instanceof CrashHandler)) {
            previousHandler.uncaughtException(thread, throwable);
        }
        return InterceptorResult.SKIP;
    }

    /**
     * Logs the crash and acts on handleCrash's result: EXIT kills the process at once, CONTINUE
     * sleeps 3000 ms and then kills it, and SKIP returns without killing.
     */
    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Log.e(StringTable.resolve(""), StringTable.resolve(""));
        Log.e(StringTable.resolve(""),
                (thread != null ? StringTable.resolve("") + thread.getId() : StringTable.resolve("")),
                throwable);
        // EXIT is the default so an exception inside handleCrash still ends the process.
        InterceptorResult interceptorResult = InterceptorResult.EXIT;
        try {
            interceptorResult = handleCrash(thread, throwable);
        } catch (final Throwable e) {
            // When enabled, the process name and the failure's class name are sent as an analytics
            // event; a failing send is ignored.
            if (config.isEnabled()) {
                try {
                    Bundle bundle = new Bundle();
                    bundle.putString(StringTable.resolve(""), StringTable.resolve(""));
                    bundle.putString(StringTable.resolve(""), FileUtils.processName());
                    bundle.putString(StringTable.resolve(""), e.getClass().getName());
                    AnalyticsEvents.send(67247477, bundle);
                }
                catch (Throwable ignored) {}
            }
        }
        Log.e(StringTable.resolve(""), StringTable.resolve(""));
        switch (interceptorResult) {
            case EXIT:
                break;
            case CONTINUE:
                try {
                    Thread.sleep(3000);
                } catch (Throwable ignored) {
                }
                break;
            default:
                return;
        }
        int pid = android.os.Process.myPid();
        android.os.Process.killProcess(pid);
    }

    /**
     * Starts from ReportFactory's bundle and lets each collector add to it; a collector that
     * throws is skipped while the rest still run. thread is null for caught throwables collected
     * in the background.
     */
    @VisibleForTesting
    public CrashStoreBundle collectInfo(Thread thread, Throwable t) {
        CrashStoreBundle bundle = ReportFactory.create(context, t);
        for (BaseCollector collector : collectors) {
            try {
                collector.collect(bundle, thread, t);
            } catch (Throwable ignored) {
            }
        }
        return bundle;
    }

    public static void loadNative(CrashHandler obj) {
        obj.loadNativeModule();
    }

    /**
     * Looks up a class and a method taking a Context and two Strings by resolved names and invokes
     * it with the class as receiver, passing the cache directory path and process name; a missing
     * class is ignored, other failures go to logError.
     */
    public final void loadNativeModule() {
        try {
            Class<?> clazz = Class.forName(StringTable.resolve(""));
            Method method = clazz.getDeclaredMethod(StringTable.resolve(""),
                    Context.class,
                    String.class,
                    String.class);
            method.invoke(clazz, context,
                    CacheFiles.getDirectory(context).getAbsolutePath(),
                    FileUtils.processName());

        }
        catch (ClassNotFoundException ignored) {}
        catch (Throwable t) {
            logError(t);
        }
    }

    /**
     * Keeps a per-process counter of consecutive rapid crashes in preferences: a rapid crash
     * increments it, any other resets it to 0. Analytics are sent while the count is at most 10,
     * so a crash loop stops reporting from its eleventh consecutive rapid crash.
     */
    @VisibleForTesting
    public void recordCrash(long interval, boolean repeated) {
        String tag = FileUtils.processName();
        String key = StringTable.resolve("") + tag;
        int cnt = PrefsHelper.getInt(context, key, 0);
        cnt = repeated ? cnt + 1 : 0;
        PrefsHelper.putInt(context, key, cnt);
        if (cnt > 10)
            return;

        try {
            Bundle bundle = new Bundle();
            bundle.putString(StringTable.resolve(""), tag);
            bundle.putLong(StringTable.resolve(""), interval);
            AnalyticsEvents.send(67301749, bundle);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Creates a folder named after the bundle's directory inside the cache directory, writes the
     * raw log when the memory store holds one, then writes the values file; any failure ends the
     * method quietly.
     */
    public final void saveReportFiles(CrashStoreBundle bundle) {
        try {
            String name = bundle.getDirectory().getName();
            File directory = new File(CacheFiles.getDirectory(context, true), name);
            if (!directory.exists() && !directory.mkdir()) {
                return;
            }
            try {
                // The raw log is caught separately so its failure does not stop the values file
                // below.
                byte[] rawLog = bundle.getMemoryStore().getFile(StringTable.resolve(""));
                if (rawLog != null) {
                    File rawFile = new File(directory, StringTable.resolve(""));
                    FileUtils.writeBytes(rawLog, rawFile);
                }
            } catch (Throwable ignored) {
            }

            // buildValuesFile is reached through the InMemoryStore cast; a failing cast falls to
            // the outer catch.
            byte[] lines = ((CrashStoreBundle.InMemoryStore)bundle.getMemoryStore()).buildValuesFile();
            File linesFile = new File(directory, StringTable.resolve(""));
            FileUtils.writeBytes(lines, linesFile);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Throwables whose class name starts with the resolved prefix are reported at once as FLAGGED
     * on the calling thread; others, when PrefsHelper.isAvailable, are collected on a background
     * task, sent as CAUGHT and followed by an upload check after 20000 ms.
     */
    public final void processThrowable(final Throwable throwable) {
        if (throwable.getClass().getName().startsWith(StringTable.resolve(""))) {
            startReportUpload(collectInfo(Thread.currentThread(), throwable), FileUtils.Trigger.FLAGGED);
            return;
        }
        if (PrefsHelper.isAvailable(context)) {
            BackgroundTask.submit(new Callable<Void>() {
                @Override
                public Void call() {
                    CrashStoreBundle bundle = collectInfo(null, throwable);
                    sendReport(CrashHandler.this, bundle, FileUtils.Trigger.CAUGHT);
                    reporter.schedule(20000);
                    return null;
                }
            });
        }
    }

    /**
     * Calls through the static instance, so install must have run first.
     */
    public static void handleThrowable(Throwable e) {
        CrashHandler.instance.processThrowable(e);
    }

    /**
     * Wraps the current default handler with CrashHandlers.wrap using the installed config. With
     * no current handler it only logs; with no instance or config it logs and throws
     * AssertionError unless the process passes isValidToken.
     */
    public static void wrapExistingHandler() {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        if (current == null) {
            Log.w(StringTable.resolve(""),
                    StringTable.resolve(""));
            return;
        }
        if (instance == null || instance.config == null) {
            Log.w(StringTable.resolve(""),
                    StringTable.resolve(""));
            if (!isValidToken(null)) {
                throw new AssertionError(StringTable.resolve(""));
            }
            return;
        }
        String currentName = current.getClass().getName();
        // The log message differs only by whether the handler's class name contains the resolved
        // marker.
        boolean internal = currentName.contains(StringTable.resolve(""));
        Log.w(StringTable.resolve(""),
                (internal
                        ? StringTable.resolve("")
                        : StringTable.resolve("")) + currentName);
        Thread.UncaughtExceptionHandler wrapped = CrashHandlers
                .wrap(current, instance.config);
        Thread.setDefaultUncaughtExceptionHandler(wrapped);
    }

    /**
     * These static accessors let the anonymous tasks and other callers reach a handler's state
     * through a passed reference.
     */
    public static void sendReport(CrashHandler crashHandler, CrashStoreBundle bundle, FileUtils.Trigger type) {
        crashHandler.startReportUpload(bundle, type);
    }

    public static CrashRecoveryManager getReporter(CrashHandler crashHandler) {
        return crashHandler.reporter;
    }

    public static CrashConfig getConfig(CrashHandler crashHandler) {
        return crashHandler.config;
    }

    public static Context getContext(CrashHandler crashHandler) {
        return crashHandler.context;
    }
}
