package app.task.scheduling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;

import org.robolectric.RuntimeEnvironment;
import androidx.startup.InitializationProvider;
import androidx.work.Data;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import java.time.Duration;
import java.util.List;
import java.util.Locale;

import org.adoto.xut.core.AdotoUserTagWorker;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.core.task.TaskBroadcasts;
import app.thread.ThreadManager;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class UserTagTaskTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        StandInServer.start();
    }

    @Test
    public void shortDelayFetchesTagsSavesAndBroadcastsThem() throws Exception {
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.FRANCE);
        try {
            WorkScheduler.schedule(new Data.Builder().putLong("", 5L).build(), 1000);
            shadowOf(ThreadManager.getHandlerThread().getLooper()).idleFor(Duration.ofSeconds(2));
        } finally {
            Locale.setDefault(locale);
        }

        SharedPreferences prefs = app.getSharedPreferences("", 0);
        assertEquals("fr", prefs.getString("language", null));
        boolean sent = false;
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            sent |= TaskBroadcasts.ACTION_TAGS_UPDATED.equals(intent.getAction());
        }
        assertTrue(sent);
        assertTrue(StandInServer.start().received.contains("POST /usertag/query"));
    }

    @Test
    public void longDelayGoesThroughWorkManager() throws Exception {
        // the system creates the manifest's startup provider, which starts WorkManager; under its hidden (empty) unique
        // name WorkManager enqueues the work as plain work
        Robolectric.setupContentProvider(InitializationProvider.class, "app.crop.androidx-startup");
        WorkScheduler.schedule(Data.EMPTY, 960000);

        List<WorkInfo> infos = WorkManager.getInstance(app).getWorkInfosByTag(AdotoUserTagWorker.class.getName()).get();
        assertEquals(1, infos.size());
        assertEquals(WorkInfo.State.ENQUEUED, infos.get(0).getState());
    }

    @Test
    public void noAnswerFromTheServerIsAFailedRun() {
        StandInServer.stop();
        assertFalse(new UserTagTask(Data.EMPTY).execute());
    }
}
