package app.tinker.keepalive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.Process;

import java.io.File;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class PatchRestartTest {
    private Application app;
    private KeepAliveReceiver receiver;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        receiver = KeepAliveReceiver.instance;
        receiver.startedCount = 0;
        receiver.pendingCheck = false;
    }

    private int broadcasts() {
        return Shadows.shadowOf(app).getBroadcastIntents().size();
    }

    @Test
    public void restartEventSendsCheckThenAliveBroadcastWhileInBackground() {
        new RestartListener().onEvent("");
        ShadowLooper.idleMainLooper();
        assertEquals(1, broadcasts());
        assertTrue(receiver.pendingCheck);
        assertTrue(receiver.handler.hasMessages(16));

        Shadows.shadowOf(receiver.handler.getLooper()).idleFor(Duration.ofSeconds(60));
        ShadowLooper.idleMainLooper();
        assertEquals(2, broadcasts());
    }

    @Test
    public void startedActivityHoldsTheRestartBack() {
        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();
        assertEquals(1, receiver.startedCount);
        KeepAliveReceiver.sendCheckBroadcast();
        ShadowLooper.idleMainLooper();
        assertTrue(receiver.pendingCheck);
        assertFalse(receiver.handler.hasMessages(16));

        activity.pause().stop();
        assertEquals(0, receiver.startedCount);
        assertTrue(receiver.handler.hasMessages(16));
    }

    @Test
    public void killRunnableKillsTheProcess() {
        receiver.checkRunnable.run();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void patchChecksRejectMissingInvalidOrUnsignedPatches() throws Exception {
        PatchHandler.PatchInfo patch = new PatchHandler.PatchInfo();
        File file = File.createTempFile("patch", ".apk");
        java.nio.file.Files.write(file.toPath(), new byte[]{1, 2, 3});
        patch.signature = "x";
        assertFalse(TinkerUtils.isValidPatch(file, null));
        assertFalse(TinkerUtils.isValidPatch(file, patch));
        patch.valid = true;
        assertFalse(TinkerUtils.isValidPatch(new File(file.getPath() + ".none"), patch));
        assertEquals("", TinkerUtils.stripIdPrefix(null));
        assertEquals("KLM", TinkerUtils.stripIdPrefix("abcdefghijKLM"));
        assertEquals("short", TinkerUtils.stripIdPrefix("short"));
        assertFalse(TinkerUtils.isTinkerEnabled());
    }
}
