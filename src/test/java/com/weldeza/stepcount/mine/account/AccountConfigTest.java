package com.weldeza.stepcount.mine.account;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.weldeza.bridge.paster.PasteManager;
import com.weldeza.bridge.paster.itf.IPaste;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.Collections;

import app.core.net.api.request.AccountApi;

@RunWith(RobolectricTestRunner.class)
public class AccountConfigTest {
    @Test
    public void requestsCarryTheDeviceParamsAndTheAccountRefreshFollowsTheStore() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PasteManager.INSTANCE.init((IPaste) Proxy.newProxyInstance(IPaste.class.getClassLoader(), new Class<?>[]{IPaste.class},
                (proxy, method, args) -> method.getReturnType() == int.class ? 0 : method.getReturnType() == boolean.class ? false
                        : method.getReturnType() == java.util.Map.class ? Collections.emptyMap() : ""));
        AccountConfig.INSTANCE.init(context);
        assertTrue(AccountApi.paramsSupplier.invoke().length() > 0);

        boolean refreshed = false;
        for (int i = 0; i < 200 && !refreshed; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
                refreshed |= (context.getPackageName() + ".account.REFRESH").equals(sent.getAction());
            }
        }
        assertTrue(refreshed);
    }
}
