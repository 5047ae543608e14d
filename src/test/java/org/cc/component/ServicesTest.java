package org.cc.component;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Service;
import android.content.Intent;

import java.util.Arrays;

import org.ixvito.Ogs;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import app.cloud.sdk.broadcast.CloudManager;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
    @Test
    public void cloudKeysIntentStartsServiceThatUpdatesAndBroadcastsKeys() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent("raRMDFOXQJuXu").putExtra("c_e_d", new String[]{"k1", "k2"});
        CCService.Launcher.start(intent);
        Intent started = Shadows.shadowOf(app).getNextStartedService();
        assertEquals(CCService.class.getName(), started.getComponent().getClassName());

        Robolectric.buildService(CCService.class, started).create().startCommand(0, 1);
        assertTrue(CloudManager.INSTANCE.getUpdatedKeys().containsAll(Arrays.asList("k1", "k2")));
        Intent sent = Shadows.shadowOf(app).getBroadcastIntents().get(0);
        assertEquals(CloudManager.ACTION_KEYS_UPDATED, sent.getAction());
        assertArrayEquals(new String[]{"k1", "k2"}, sent.getStringArrayExtra(CloudManager.EXTRA_KEYS));

        Robolectric.buildService(CCService.class, new Intent("other").putExtra("c_e_d", new String[]{"k3"}))
                .create().startCommand(0, 2);
        assertEquals(1, Shadows.shadowOf(app).getBroadcastIntents().size());
    }

    @Test
    public void serviceShellStaysStickyAndBinds() {
        Ogs ogs = Robolectric.buildService(Ogs.class).create().get();
        assertEquals(Service.START_STICKY, ogs.onStartCommand(new Intent(), 0, 1));
        assertNotNull(ogs.onBind(new Intent()));
    }
}
