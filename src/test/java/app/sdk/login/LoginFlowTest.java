package app.sdk.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.n.account.core.exception.NotAllowLoginException;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import app.core.common.data.UserSession;
import app.core.net.model.AccountStore;
import app.core.net.model.account.Bootstrap;
import app.core.net.model.account.RequestCallback;
import app.crop.wxapi.WXEntryActivity;
import app.data.store.SyncRecord;
import app.sdk.login.internal.ui.AccountLoginImpl;
import app.sdk.login.internal.ui.LoginConfig;
import app.sdk.login.internal.ui.LoginListener;
import app.sdk.login.internal.ui.LoginStarter;
import app.sdk.login.wechat.WxApi;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final AtomicReference<Object> result = new AtomicReference<>();
    private final LoginListener listener = new LoginListener() {
        public void onPreLogin(int seconds) {}
        public void onLoginResult(SyncRecord record) { result.set(record); }
        public void onLoginFailed(int code, String reason) { result.set(code); }
        public void onPrepareFinish() {}
        public void onPrePrepare(int seconds) {}
    };

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        app.sdk.login.internal.LoginSettings.setInfo(null);
    }

    private void startSdk() {
        AccountLoginImpl sdk = AccountLoginImpl.getInstance(context);
        sdk.setAppInfoProvider(new LoginConfig() {
            public String getAppKey() { return null; }
            public String getAppId() { return "app-1"; }
            public String getHost() { return "http://127.0.0.1:" + StandInServer.PORT; }
            public Bundle getExtras() { return new Bundle(); }
            public boolean isDebug() { return false; }
            public String getChannelId() { return null; }
            public String getEnvironment() { return null; }
            public int[] getRetryCodes() { return new int[]{9, 11}; }
            public String getSignKey() { return ""; }
            public int getLoginType() { return 1; }
        });
        sdk.start();
    }

    private Object awaitResult() throws InterruptedException {
        for (int i = 0; i < 200 && result.get() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result.get();
    }

    private Object claimPromo() throws InterruptedException {
        result.set(null);
        Bootstrap.claimPromo(context, new RequestCallback() {
            public void onStart() {}
            public void onSuccess(String data) { result.set(data); }
            public void onError(Integer code, String message) { result.set(code); }
            public void onFinish() {}
        });
        return awaitResult();
    }

    @Test
    public void wechatSignInHandsTheCodeBackAndLogsIn() throws Exception {
        startSdk();
        WxApi.register(context, "wx-app");
        Activity busy = Robolectric.buildActivity(Activity.class).setup().get();
        new app.sdk.login.wechat.WechatLogin(busy).start(listener);

        Intent toWeChatEntry = shadowOf(busy).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), toWeChatEntry.getComponent().getClassName());
        Robolectric.buildActivity(WXEntryActivity.class, toWeChatEntry).create();

        SyncRecord record = (SyncRecord) awaitResult();
        assertNotNull(record.accountId);
        assertEquals(9, record.status);
        assertEquals(1, UserSession.getLoginState());
    }

    private String signIn(app.sdk.login.wechat.WechatLogin wechat, String code) throws InterruptedException {
        result.set(null);
        wechat.loginWithAccount(code);
        return ((SyncRecord) awaitResult()).accountId;
    }

    @Test
    public void eachWeChatCodeSignsInAsItsOwnAccount() throws Exception {
        startSdk();
        app.sdk.login.wechat.WechatLogin wechat = new app.sdk.login.wechat.WechatLogin(Robolectric.buildActivity(Activity.class).setup().get());
        wechat.listener = listener;
        assertNotEquals(signIn(wechat, "0a10d974"), signIn(wechat, "2953d5b7"));
        // with no code the account is still the one of the app id and the login type
        assertEquals(Integer.toHexString("app-1/9".hashCode()), signIn(wechat, null));
    }

    @Test
    public void loggedInAccountClaimsPromoAndResetLogsOut() throws Exception {
        startSdk();
        app.account.sdk.impl.user.AccountManager.login(context, listener);
        assertTrue(awaitResult() instanceof SyncRecord);
        assertEquals(1, UserSession.getLoginState());
        assertTrue(Bootstrap.isSigned());
        assertTrue(AccountStore.getLastLoginTime() > 0);

        assertTrue(String.valueOf(claimPromo()).startsWith("promo-"));

        app.account.sdk.impl.user.AccountManager.reset(context);
        assertEquals(0, UserSession.getLoginState());
        assertFalse(Bootstrap.isSigned());
        assertEquals(0L, AccountStore.getLastLoginTime());
        assertEquals(401, claimPromo());
        boolean refreshed = false;
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            refreshed |= (context.getPackageName() + ".account.REFRESH").equals(sent.getAction());
        }
        assertTrue(refreshed);
    }

    @Test
    public void noLoginBeforeTheSdkIsStarted() {
        try {
            LoginStarter.Factory.create(context, 11);
            fail();
        } catch (NotAllowLoginException e) {
            assertEquals(11, e.loginType);
        }
    }
}
