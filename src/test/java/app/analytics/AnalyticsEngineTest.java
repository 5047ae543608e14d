package app.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Process;

import org.json.JSONException;
import org.json.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.analytics.lifecycle.ActivityLifecycleTracker;
import app.analytics.lifecycle.AnalyticsBootstrap;
import app.analytics.lifecycle.AppReporter;
import app.analytics.lifecycle.StatsCounter;
import app.batch.EventTask;
import app.core.util.UploadStats;
import app.core.util.ListStore;
import app.executor2.AnalyticsEngine;
import data.event.model.EventPayload;
import data.event.model.EventRecord;
import sdk.session.SessionManager;
import server.AlexUploadContext;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsEngineTest {
    @Before
    public void engineStarted() throws Exception {
        StandInServer.start();
        assertTrue(waitFor(() -> AnalyticsEngine.getInstance().isForced()));
    }

    static boolean waitFor(BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 120; i++) {
            if (condition.getAsBoolean()) return true;
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
            Thread.sleep(250);
        }
        return false;
    }

    static List<EventRecord> records(int count, int event) {
        List<EventRecord> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            EventPayload payload = new EventPayload();
            payload.setEN(event);
            list.add(payload);
        }
        return list;
    }

    @Test
    public void theAppStartsTheTrackerAndScreenChangesOpenAndCloseTheSession() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Field callbacks = Application.class.getDeclaredField("mActivityLifecycleCallbacks");
        callbacks.setAccessible(true);
        boolean registered = false;
        for (Object callback : (List<?>) callbacks.get(app)) registered |= callback instanceof ActivityLifecycleTracker;
        if (!registered) {
            // App.onCreate starts the SDK once per process; a later test's Application gets it the same way.
            AnalyticsBootstrap.initialized = false;
            AnalyticsBootstrap.init(app, AppReporter.class);
        }
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        assertEquals(1, SessionManager.getInstance().startedByProcess.get(Process.myPid()));
        screen.stop();
        assertEquals(0, SessionManager.getInstance().startedByProcess.get(Process.myPid()));
        assertTrue(SessionManager.getInstance().sessionEnd >= SessionManager.getInstance().sessionStart);
    }

    @Test
    public void storedEventsGoUpInBatchesOfAHundredAndFailedBatchesAreKept() throws Exception {
        EventTask queue = EventTask.create();
        int before = AlexUploadContext.records.size();
        ListStore.saveListL(records(150, 1001), queue.getPath());
        queue.dispatch("");
        assertTrue(waitFor(() -> AlexUploadContext.records.size() - before >= 150));
        assertEquals(150, AlexUploadContext.records.size() - before);

        StandInServer.stop();
        ListStore.saveListL(records(30, 1002), queue.getPath());
        queue.dispatch("");
        assertTrue(waitFor(() -> ListStore.loadListL(queue.getPath()).size() == 30));
    }

    @Test
    public void eventsQueuedWhileABatchGoesUpAreSentWithTheNextFlush() throws Exception {
        EventTask queue = EventTask.create();
        CountDownLatch uploading = new CountDownLatch(1);
        CountDownLatch release = new CountDownLatch(1);
        queue.pending.add(new EventPayload() {
            @Override
            public JSONObject toJson() throws JSONException {
                uploading.countDown();
                try {
                    release.await(10, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
                return super.toJson();
            }
        });
        queue.flushBundle(new Bundle());
        assertTrue(uploading.await(10, TimeUnit.SECONDS));
        queue.pending.addAll(records(1, 1003));
        queue.flushBundle(new Bundle());
        release.countDown();
        assertTrue(waitFor(() -> !queue.flushing.get()));
        queue.flushBundle(new Bundle());
        assertTrue(waitFor(() -> AlexUploadContext.records.stream().anyMatch(r -> r.optInt("en") == 1003)));
    }

    @Test
    public void countersAreWrittenAfterTenChangesAndFlushedAsEvents() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The counters run on the looper of the first queue made in the process (a test's loopers end with it).
        StatsCounter.fileLoaded = false;
        EventTask.create();
        for (int i = 0; i < 10; i++) StatsCounter.increment("screen");
        Properties stored = new Properties();
        assertTrue(waitFor(() -> {
            try (InputStream in = app.openFileInput(StatsCounter.storeFileName)) {
                stored.load(in);
            } catch (Exception e) {
                return false;
            }
            return "10".equals(stored.getProperty("screen"));
        }));
        StatsCounter.flushScheduled();
        assertTrue(waitFor(() -> StatsCounter.counters.isEmpty() && UploadStats.getLastSavedTime() > 0L));
    }
}
