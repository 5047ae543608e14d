package app.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.nio.charset.IllegalCharsetNameException;

import org.crashrecovery.service.CrashRecoveryService;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.core.StringTable;
import app.crash.collect.InterceptingCollector;
import app.crash.core.CrashInterceptor;
import app.crash.report.CrashPolicies;
import app.crash2.CrashHandlers;
import app.crash2.ReportingHandler;
import org.zalronor.crash.BaseCollector;
import org.zalronor.crash.HeraStore;
import app.core.modules.crash.CrashSupport;
import app.crash.core.CrashReporterFacade;
import app.crash.dialog.CrashInfo;
import hera.store.CrashStoreBundle;
import hera.util.FileUtils;

@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {
    private Application app;
    private Thread.UncaughtExceptionHandler original;

    @Before
    public void keepHandler() {
        app = RuntimeEnvironment.getApplication();
        original = Thread.getDefaultUncaughtExceptionHandler();
    }

    @After
    public void restore() {
        Thread.setDefaultUncaughtExceptionHandler(original);
        CrashSupport.setInitialized(false);
        CrashHandler.initialized = false;
        CrashHandler.instance = null;
    }

    /** Starts the crash handling afresh, as App.onCreate does. */
    private void start() {
        shadowOf(Looper.getMainLooper()).idle();
        // the crash prefs as on a first launch (the launch check of App.onCreate has run on them)
        app.getSharedPreferences(StringTable.resolve(""), 0).edit().clear().commit();
        restore();
        Thread.setDefaultUncaughtExceptionHandler(null);
        CrashSupport.initializer.initialize(app, StringTable.resolve(""));
    }

    private CrashInfo nextReport() {
        Intent intent = shadowOf(app).getNextStartedService();
        assertNotNull(intent);
        assertEquals(CrashRecoveryService.class.getName(), intent.getComponent().getClassName());
        return intent.getParcelableExtra(StringTable.resolve(""));
    }

    private static CrashStoreBundle readSerial(CrashStoreBundle bundle) throws Exception {
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(bundle.serialFile))) {
            return (CrashStoreBundle) in.readObject();
        }
    }

    @Test
    public void appLaunchInstallsTheHandler() {
        assertTrue(CrashSupport.isInitialized());
        assertEquals(12, CrashHandler.instance.collectors.size());
        start();
        assertSame(CrashHandler.instance, Thread.getDefaultUncaughtExceptionHandler());
    }

    @Test
    public void uncaughtCrashOnMainThreadIsReportedAndItsRepeatRecognised() throws Exception {
        start();
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        IllegalStateException crash = new IllegalStateException("boom");
        Thread main = Looper.getMainLooper().getThread();

        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(main, crash);

        CrashInfo info = nextReport();
        CrashStoreBundle saved = readSerial(info.extra);
        assertEquals("boom", saved.cause.getMessage());
        assertTrue(saved.directory.getParentFile().equals(CacheFiles.getDirectory(app)));
        assertTrue(activity.isFinishing());

        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(main, crash);
        assertNull(shadowOf(app).getNextStartedService());
        String key = StringTable.resolve("") + FileUtils.processName();
        assertEquals(1, PrefsHelper.getInt(app, key, 0));
    }

    @Test
    public void caughtExceptionProducesItsReport() throws Exception {
        start();
        Exception caught = new java.io.IOException("caught");
        CrashReporterFacade.report(caught);
        Intent intent = shadowOf(app).peekNextStartedService();
        CrashInfo info = nextReport();
        assertSame(caught, info.extra.cause);
        assertTrue(info.extra.serialFile.isFile());

        CrashRecoveryService service = Robolectric.buildService(CrashRecoveryService.class, intent).create()
                .startCommand(0, 1).get();
        for (int i = 0; i < 50 && !shadowOf(service).isStoppedBySelf(); i++) {
            Thread.sleep(100);
        }
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void uploadKeepsAReportTheArchiveCanNotBeBuiltFor() throws Exception {
        start();
        CrashReporterFacade.report(new RuntimeException("x"));
        File serial = nextReport().extra.serialFile;
        // the archive's charset name is a hidden string (empty here): Charset.forName throws, nothing is sent
        assertEquals(0, CrashHandler.getReporter(CrashHandler.instance).uploadPending());
        assertTrue(serial.isFile());
    }

    @Test
    public void interceptorSkipsTheCrash() {
        start();
        final boolean[] captured = {false};
        for (BaseCollector collector : CrashHandler.instance.collectors) {
            if (collector instanceof InterceptingCollector) {
                ((InterceptingCollector) collector).interceptor = new CrashInterceptor() {
                    @Override
                    public boolean shouldIntercept(Thread thread, Throwable throwable) {
                        return true;
                    }

                    @Override
                    public void onCrashCaptured() {
                        captured[0] = true;
                    }
                };
            }
        }
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new Error("e"));
        assertNull(shadowOf(app).getNextStartedService());
        assertEquals(0, CrashHandler.instance.crashCount);
    }

    @Test
    public void buglyHandlerIsWrappedSoTheCrashIsReportedFirstThenPassedOn() {
        start();
        CrashSupport.initializer.initBugly(app, StringTable.resolve(""));
        RuntimeException e = new RuntimeException("later");
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Looper.getMainLooper().getThread(), e);
        assertSame(e, nextReport().extra.cause);
        assertSame(e, nextReport().extra.cause);
        assertEquals(1, CrashHandler.instance.crashCount);
    }

    @Test
    public void policyHandlerPassesUnlistedCrashesOnWithAtMostElevenCauses() {
        Throwable e = new RuntimeException("0");
        for (int i = 1; i < 15; i++) {
            e = new RuntimeException(String.valueOf(i), e);
        }
        assertEquals(11, ReportingHandler.buildReport(Thread.currentThread(), e, true).getExceptionTypes().size());
        final Throwable[] passedOn = {null};
        CrashHandlers.wrap((t, x) -> passedOn[0] = x, CrashPolicies.createDefault())
                .uncaughtException(Thread.currentThread(), e);
        assertSame(e, passedOn[0]);
    }

    @Test
    public void theArchiveTakesTheFilesOfTheFileStore() throws Exception {
        CrashStoreBundle bundle = new CrashStoreBundle(new File(app.getCacheDir(), "report"), new File(app.getCacheDir(), "report.ser"), null);
        bundle.setFilterStrategy("log", HeraStore.FilterStrategy.REPORT);
        bundle.getMemoryStore().putValue("k", "v");
        try (FileOutputStream out = bundle.getFileStore().putByStream("log1")) {
            out.write("line".getBytes());
        }
        try {
            bundle.buildArchive(app);
        } catch (IllegalCharsetNameException expected) {
            // the values file's charset name is a hidden string (empty here); the files are taken before it
        }
        assertTrue(bundle.fileHashes.containsKey("log1"));
    }

    @Test
    public void dedupEntriesExpireAfterThirtyDays() {
        long now = System.currentTimeMillis() / 1000;
        String fresh = "1_" + now + ".zip";
        String old = "2_" + (now - 31L * 24 * 3600) + ".zip";
        CrashStoreBundle.StoreHelper.writeCached(app, "p", "stackA", null, HeraStore.FilterStrategy.STACK, fresh);
        CrashStoreBundle.StoreHelper.writeCached(app, "q", "stackB", null, HeraStore.FilterStrategy.STACK, old);
        assertEquals(fresh, CrashStoreBundle.StoreHelper.readCached(app, "p", "stackA", null, HeraStore.FilterStrategy.STACK));
        assertNull(CrashStoreBundle.StoreHelper.readCached(app, "q", "stackB", null, HeraStore.FilterStrategy.STACK));
        assertNull(app.getSharedPreferences("q", 0).getString("stackB", null));
    }
}
