package app.thread;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.GZIPOutputStream;

import javax.net.ssl.SSLSession;

import java.lang.reflect.Proxy;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import api.request.StreamUtils;
import app.sdk.mine.manager.ActivityStack;
import org.HarmonySessionCache;
import org.ConscryptSessionCache;

@RunWith(RobolectricTestRunner.class)
public class DeviceHelpersTest {
    @Test
    public void threadManagerRunsTasksOnItsPool() throws Exception {
        AtomicInteger ran = new AtomicInteger();
        ThreadManager.getInstance().submitTask(ran::incrementAndGet).get();
        assertEquals(1, ran.get());
        assertTrue(ThreadManager.getHandlerThread().isAlive());
    }

    @Test
    public void secondBackWithinTheDelayFinishesEveryActivity() {
        ActivityStack stack = ActivityStack.holder.getInstance();
        Activity first = Robolectric.buildActivity(Activity.class).create().get();
        Activity top = Robolectric.buildActivity(Activity.class).create().get();
        stack.addActivity(first);
        stack.addActivity(top);
        assertSame(top, stack.getTopActivity());
        AtomicInteger hints = new AtomicInteger();
        stack.runDelayed(60_000L, () -> { hints.incrementAndGet(); return Unit.INSTANCE; });
        assertEquals(1, hints.get());
        stack.runDelayed(60_000L, () -> { hints.incrementAndGet(); return Unit.INSTANCE; });
        assertEquals(1, hints.get());
        assertTrue(first.isFinishing() && top.isFinishing());
        assertNull(stack.getTopActivity());
    }

    @Test
    public void streamHelpersUnpackGzipAndRawDeflate() throws Exception {
        ByteArrayOutputStream gz = new ByteArrayOutputStream();
        try (GZIPOutputStream out = new GZIPOutputStream(gz)) {
            out.write("a\nb".getBytes(StandardCharsets.UTF_8));
        }
        assertArrayEquals("a\nb".getBytes(StandardCharsets.UTF_8), StreamUtils.gunzip(new ByteArrayInputStream(gz.toByteArray())));
        assertArrayEquals(new byte[]{1, 2, 3}, StreamUtils.readAllBytes(new ByteArrayInputStream(new byte[]{1, 2, 3})));
        byte[] plain = {'a', '\n', 'b', (byte) 0xff, 0};
        java.util.zip.Deflater deflater = new java.util.zip.Deflater(9, true);
        deflater.setInput(plain);
        deflater.finish();
        byte[] raw = new byte[64];
        int n = deflater.deflate(raw);
        assertArrayEquals(plain, StreamUtils.inflate(new ByteArrayInputStream(raw, 0, n)));
    }

    @Test
    public void tlsSessionCachesShareSessionsByHostAndPort() {
        SSLSession session = (SSLSession) Proxy.newProxyInstance(SSLSession.class.getClassLoader(), new Class[]{SSLSession.class},
                (p, m, a) -> m.getName().equals("getPeerHost") ? "127.0.0.1" : m.getName().equals("getPeerPort") ? 8765 : null);
        new HarmonySessionCache().putSessionData(session, new byte[]{9});
        assertArrayEquals(new byte[]{9}, new ConscryptSessionCache().getSessionData("127.0.0.1", 8765));
        assertNull(new ConscryptSessionCache().getSessionData("127.0.0.1", 443));
    }
}
