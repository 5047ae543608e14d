package com.alipay.apmobilesecuritysdk.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.sdk.base.lib.util.ValueCipher;

@RunWith(RobolectricTestRunner.class)
public class SystemConfigStoreTest {
    @Test
    public void savedValueIsKeptEncryptedAndReadBack() {
        Application app = RuntimeEnvironment.getApplication();
        SystemConfigStore.saveValue(app, "sec", "token", "abc");
        assertNotEquals("abc", app.getSharedPreferences("sec", 0).getString("token", null));
        assertEquals("abc", SystemConfigStore.loadValue(app, "sec", "token"));
        assertNull(SystemConfigStore.loadValue(app, "sec", " "));
        assertNull(SystemConfigStore.loadValue(app, "sec", "other"));
    }

    @Test
    public void propertyValueIsReadFromItsJsonAndSavedBack() throws Exception {
        System.setProperty("sec.prop", "{\"k\":\"" + ValueCipher.encrypt(ValueCipher.keySeed(), "v") + "\"}");
        assertEquals("v", SystemConfigStore.getPropertyValue("sec.prop", "k"));
        SystemConfigStore.saveProperty("sec.prop", "k", "w");
        assertEquals("w", SystemConfigStore.getPropertyValue("sec.prop", "k"));
    }

    @Test
    public void executorRunsTheQueueInOrderOnOneWorker() throws Exception {
        List<String> ran = new CopyOnWriteArrayList<>();
        CountDownLatch done = new CountDownLatch(3);
        for (String name : new String[] {"a", "b", "c"}) {
            SerialExecutor.getInstance().execute(() -> {
                ran.add(name + Thread.currentThread().getName().trim());
                done.countDown();
            });
        }
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals("a", ran.get(0).substring(0, 1));
        assertEquals("b", ran.get(1).substring(0, 1));
        assertEquals("c", ran.get(2).substring(0, 1));
        assertTrue(ran.get(2).endsWith("com.alipay.apmobilesecuritysdk.f.b"));
    }
}
