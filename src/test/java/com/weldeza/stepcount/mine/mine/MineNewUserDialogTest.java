package com.weldeza.stepcount.mine.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import app.camera.result.CameraLauncher;
import app.common.module.service.ServiceLocator;
import common.lib.core.res.R;

@RunWith(RobolectricTestRunner.class)
public class MineNewUserDialogTest {
    @Test
    public void countsDownAndConfirmsByItself() {
        ServiceLocator.register(CameraLauncher.class.getName(), Proxy.newProxyInstance(CameraLauncher.class.getClassLoader(),
                new Class<?>[]{CameraLauncher.class}, (proxy, method, args) -> method.getReturnType() == boolean.class ? true : null));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicInteger confirmed = new AtomicInteger();
        AtomicInteger cancelled = new AtomicInteger();
        MineNewUserDialog dialog = new MineNewUserDialog(activity,
                () -> { cancelled.incrementAndGet(); return kotlin.Unit.INSTANCE; },
                () -> { confirmed.incrementAndGet(); return kotlin.Unit.INSTANCE; });
        dialog.show();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        TextView confirm = dialog.findViewById(R.id.confirmButton);
        assertEquals("5", confirm.getText().toString());
        assertTrue(dialog.isShowing());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(1, confirmed.get());
        assertEquals(0, cancelled.get());
        assertFalse(dialog.isShowing());
    }
}
