package com.weldeza.stepcount.mine.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.weldeza.bridge.mine.bean.AccountInfo;
import com.weldeza.bridge.paster.PasteManager;
import com.weldeza.bridge.paster.itf.IPaste;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.account.AccountHolder;
import app.camera.result.CameraLauncher;
import app.common.module.service.ServiceLocator;
import app.core.net.model.R;
import app.sdk.mine.login.LoginController;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MineChannelTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private LoginController channel;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        PasteManager.INSTANCE.init((IPaste) Proxy.newProxyInstance(IPaste.class.getClassLoader(), new Class<?>[]{IPaste.class},
                (proxy, method, args) -> method.getReturnType() == int.class ? 0 : method.getReturnType() == boolean.class ? false
                        : method.getReturnType() == java.util.Map.class ? Collections.emptyMap()
                        : method.getName().equals("hostName") ? "http://127.0.0.1:" + StandInServer.PORT : ""));
        ServiceLocator.register(CameraLauncher.class.getName(), Proxy.newProxyInstance(CameraLauncher.class.getClassLoader(),
                new Class<?>[]{CameraLauncher.class}, (proxy, method, args) -> method.getReturnType() == boolean.class ? true : null));
        new MineChannel().init(context);
        channel = ServiceLocator.get(LoginController.class);
    }

    private static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private ActivityController<AppCompatActivity> showTab() {
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        Fragment tab = channel.createFragment();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return host;
    }

    @Test
    public void tabShowsTheLoggedOutState() {
        View tab = showTab().get().findViewById(R.id.loginHintText).getRootView();
        assertFalse(channel.isLoggedIn());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.loginHintText).getVisibility());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.avatarImage).getVisibility());
        assertEquals("", ((TextView) tab.findViewById(R.id.loginText)).getText().toString());
    }

    @Test
    public void loginThroughTheStandInShowsOnTheTabAndResetLogsOut() throws Exception {
        ActivityController<AppCompatActivity> host = showTab();
        channel.loginWithWechat();
        AtomicReference<Boolean> result = new AtomicReference<>();
        channel.checkLogin(context, ok -> { result.set(ok); return kotlin.Unit.INSTANCE; });
        await(() -> result.get() != null);
        assertEquals(Boolean.TRUE, result.get());
        assertTrue(channel.isLoggedIn());

        host.pause().resume();
        assertEquals(View.GONE, host.get().findViewById(R.id.loginHintText).getVisibility());
        assertEquals(View.GONE, host.get().findViewById(R.id.avatarImage).getVisibility());

        app.account.sdk.impl.user.AccountManager.reset(context);
        assertFalse(channel.isLoggedIn());
        assertEquals(0L, app.core.net.model.AccountStore.getLastLoginTime());
    }

    @Test
    public void noAccountInfoWhenNoLoginCanStart() {
        app.sdk.login.internal.LoginSettings.setInfo(null);
        AtomicReference<Object> info = new AtomicReference<>("unset");
        channel.accountInfo(false, account -> { info.set(account); return kotlin.Unit.INSTANCE; });
        assertEquals(null, info.get());
    }

    @Test
    public void accountInfoAnswersALoggedInUserOnAForcedRefresh() throws Exception {
        channel.loginWithWechat();
        AccountInfo cached = new AccountInfo("uid", null, null, null, null, null, false, null);
        AccountHolder.accountInfo = cached;
        AtomicReference<Object> info = new AtomicReference<>("unset");
        channel.accountInfo(true, account -> { info.set(account); return kotlin.Unit.INSTANCE; });
        await(() -> info.get() != "unset");
        AccountHolder.accountInfo = null;
        assertEquals(cached, info.get());
    }

    @Test
    public void recordStoreKeepsEntriesByDate() throws Exception {
        channel.isAddDataByRoom(context, "first-record");
        channel.isAddDataByRoom(context, "second-record");
        await(() -> channel.getEntriesByDate(context).values().stream()
                .anyMatch(titles -> titles.contains("first-record") && titles.contains("second-record")));
    }
}
