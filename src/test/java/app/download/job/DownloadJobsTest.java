package app.download.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.syrenor.downloadlibrary.DownloadException;
import com.syrenor.downloadlibrary.DownloadInfo;
import com.syrenor.downloadlibrary.DownloadTask;
import com.syrenor.downloadlibrary.DownloadThreadsMsgBuilder.SingleThreadBean;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.net.BindException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import app.download.ui.DownloadHelper;
import app.update.download.DownloadResultListener;
import app.update.net.Match;
import config.store.job.AnalyticsSender;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class DownloadJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void newStoreForThisApp() {
        DownloadStore.instance = null;
    }

    @Test
    public void helperRegistersItsCallbackAndTheHiddenSchemesRejectAnHttpUrl() {
        DownloadHelper helper = new DownloadHelper();
        assertTrue(DownloadStore.getInstance(app).getPendingRequests().contains(helper.listener));
        try {
            helper.enqueue(app, "http://127.0.0.1:8765/download/a.bin", "a.bin", "d", false, false);
            fail("the scheme names are hidden strings: no http URL passes the request's check");
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void registeredFileBecomesARowAndTheStatusQueryRunsTheHiddenSql() throws Exception {
        File file = new File(app.getFilesDir(), "kept.bin");
        Files.write(file.toPath(), new byte[10]);
        DownloadStore store = DownloadStore.getInstance(app);
        long id = store.insert(file);
        assertEquals(1, id);
        assertEquals(1, store.clearFlags(id));
        assertFalse(store.hasActiveDownload());
        try {
            new DownloadHelper().queryStatus(app, id);
            fail("the hidden selection has no placeholder for the id it binds");
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void runningServiceMakesTheStoreStartItAgain() {
        DownloadStore store = DownloadStore.getInstance(app);
        DownloadService service = Robolectric.buildService(DownloadService.class).create().startCommand(0, 1).get();
        assertEquals(1, store.serviceState.startCount);
        assertTrue(store.hasPendingWork());
        try {
            store.startService(false, false);
            fail("the job scheduler is asked for under its hidden service name");
        } catch (NullPointerException expected) {
        }
        Intent started = Shadows.shadowOf(app).getNextStartedService();
        assertEquals(DownloadService.class.getName(), started.getComponent().getClassName());
        service.onDestroy();
        assertEquals(-1, store.serviceState.startCount);
    }

    @Test
    public void workerEndsWithTheAnswerOfTheStandInAndWritesNothing() throws Exception {
        for (int tries = 0; ; tries++) {
            try {
                StandInServer.start();
                break;
            } catch (BindException portTakenByAnotherRun) {
                if (tries > 120) {
                    throw portTakenByAnotherRun;
                }
                Thread.sleep(500);
            }
        }
        List<Long> told = new ArrayList<>();
        new DownloadHelper().addListener(new DownloadResultListener.NoOpDownloadResultListener() {
            @Override
            public void onDownloadFailed(long downloadId, String message) {
                told.add(downloadId);
            }
        });
        DownloadTask task = new DownloadTask(app, DownloadStore.getInstance(app).insert(app.getFilesDir()));
        task.url = "http://127.0.0.1:" + StandInServer.PORT + "/download/b.bin?size=70000";
        task.filePath = new File(app.getFilesDir(), "b.bin").getAbsolutePath();
        for (Thread worker : DownloadService.start(app, task)) {
            worker.join();
        }
        // The request's header names are hidden (empty): the HTTP server refuses it.
        assertEquals(400, task.status);
        assertFalse(new File(task.filePath).exists());
        // The failure is broadcast under a hidden (empty) action, which the receiver passes over.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(told.isEmpty());

        DownloadInfo info = new DownloadInfo();
        info.url = task.url;
        DownloadThread single = new DownloadThread(app, info, null);
        single.start();
        single.join();
        assertEquals(400, info.status);
        assertEquals(400, info.httpCode);
        assertFalse(info.responded);
    }

    @Test
    public void brokenConnectionIsRetriedOnAConnectedNetworkThenWaits() throws Exception {
        AtomicInteger connections = new AtomicInteger();
        try (ServerSocket broken = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            new Thread(() -> {
                while (!broken.isClosed()) {
                    try (Socket s = broken.accept()) {
                        connections.incrementAndGet();
                    } catch (Exception e) {
                        return;
                    }
                }
            }).start();
            DownloadTask task = new DownloadTask(app, 1);
            task.url = "http://127.0.0.1:" + broken.getLocalPort() + "/download/c.bin";
            task.filePath = new File(app.getFilesDir(), "c.bin").getAbsolutePath();
            // The service's NetworkHelper asks for the connectivity service under its hidden name: no network, wait.
            for (Thread worker : DownloadService.start(app, task)) {
                worker.join();
            }
            assertEquals(195, task.status);

            NetworkHelper connected = new NetworkHelper(app) {
                @Override
                public NetworkInfo getNetworkInfo(int networkType) {
                    return ((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                }
            };
            DownloadTask retried = new DownloadTask(app, 1);
            retried.url = task.url;
            retried.filePath = task.filePath;
            retried.urls.add(new Match(task.url, 0));
            SingleThreadBean bean = new SingleThreadBean();
            bean.index = 0;
            connections.set(0);
            DownloadThread worker = new DownloadThread(app, connected, retried, null, bean);
            worker.start();
            worker.join();
            assertEquals(194, retried.status);
            // HttpURLConnection sends a GET a second time when the first connection breaks.
            assertEquals(2 * (1 + DownloadLimits.getConnectionRetryLimit(app)), connections.get());
        }
    }

    @Test
    public void forbiddenRangedRequestFailsTheDownloadInsteadOfFinishingIt() throws Exception {
        try (ServerSocket host = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            new Thread(() -> {
                while (!host.isClosed()) {
                    try (Socket s = host.accept()) {
                        BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()));
                        for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
                        }
                        s.getOutputStream().write("HTTP/1.1 403 Forbidden\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes());
                    } catch (Exception e) {
                        return;
                    }
                }
            }).start();
            DownloadTask task = new DownloadTask(app, 1);
            task.url = "http://127.0.0.1:" + host.getLocalPort() + "/download/d.bin";
            task.filePath = new File(app.getFilesDir(), "d.bin").getAbsolutePath();
            task.urls.add(new Match(task.url, 0));
            task.allowRange = true;
            DownloadThread worker = new DownloadThread(app, new NetworkHelper(app), task, null, new SingleThreadBean());
            worker.start();
            worker.join();
            assertEquals(403, task.status);
        }
    }

    @Test
    public void failedWriteOfACancelledDownloadEndsTheWorker() throws Exception {
        DownloadTask task = new DownloadTask(app, 1);
        task.mimeType = "application/octet-stream";
        task.status = 490;
        DownloadListener listener = new DownloadListener() {
            @Override
            public void onWriteStart(long taskId, String path, int length) {
            }

            @Override
            public void onWriteRetry(long taskId, String path, int length) {
            }
        };
        SingleThreadBean bean = new SingleThreadBean();
        DownloadThread worker = new DownloadThread(app, new NetworkHelper(app), task, listener, bean);
        RandomAccessFile closed = new RandomAccessFile(new File(app.getFilesDir(), "e.bin"), "rw");
        closed.close();
        AtomicInteger code = new AtomicInteger();
        Thread writer = new Thread(() -> {
            try {
                worker.writeChunk(closed, new DownloadThread.PartState(task, bean), new byte[1], 1);
            } catch (DownloadException e) {
                code.set(e.getCode());
            }
        });
        writer.setDaemon(true);
        writer.start();
        writer.join(10_000);
        assertEquals(490, code.get());
    }

    @Test
    public void networkHelperAnswersForTheAskedNetworkType() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        assertEquals(ConnectivityManager.TYPE_MOBILE, cm.getActiveNetworkInfo().getType());
        NetworkHelper helper = new NetworkHelper(app);
        helper.context = new ContextWrapper(app) {
            @Override
            public Object getSystemService(String name) {
                return cm;
            }
        };
        assertEquals(ConnectivityManager.TYPE_WIFI, helper.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getType());
    }

    @Test
    public void speedIsReportedOnlyForADownloadThatReportedItsTime() {
        AnalyticsSender.sent.clear();
        DownloadNotifier.reportSpeed(app, 7, "f", 1, 2, 3.0, 1, 200, "u", "i", 0, "");
        assertTrue(AnalyticsSender.sent.isEmpty());
        DownloadNotifier.reportWithTime(app, 7, "f", "i", "c", 0, 2, "");
        assertTrue(DownloadNotifier.isSubscribed(app, 7));
        DownloadNotifier.reportSpeed(app, 7, "f", 1, 2, 3.0, 1, 200, "u", "i", 0, "");
        assertEquals(2, AnalyticsSender.sent.size());
        assertEquals(67240821, AnalyticsSender.sent.get(1).eventId);
        assertFalse(DownloadNotifier.isSubscribed(app, 7));
    }
}
