package com.weldeza.stepcount.mine.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.weldeza.stepcount.mine.channel.WechatBindService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;

import app.account.AccountHolder;
import app.common.module.service.ServiceLocator;
import app.core.net.model.account.Bootstrap;
import app.crop.wxapi.WXEntryActivity;
import app.sdk.login.internal.LoginSettings;
import app.sdk.login.internal.ui.LoginConfig;
import app.sdk.login.wechat.WxApi;
import common.lib.service.wechat.WechatService;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MineViewModelTest {
    @Test
    public void wechatBindKeepsTheOpenIdOnTheAccount() throws Exception {
        StandInServer.start();
        LoginSettings.setInfo((LoginConfig) Proxy.newProxyInstance(LoginConfig.class.getClassLoader(), new Class<?>[]{LoginConfig.class},
                (proxy, method, args) -> method.getName().equals("getHost") ? "http://127.0.0.1:" + StandInServer.PORT : null));
        ServiceLocator.register(WechatService.class.getName(), new WechatBindService());
        WxApi.register(RuntimeEnvironment.getApplication(), "wx-app");
        AccountHolder.accountInfo = null;
        assertFalse(Bootstrap.isWechatBound());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MineViewModel viewModel = new MineViewModel();
        viewModel.bindWechat(activity);
        Intent toWeChatEntry = shadowOf(activity).getNextStartedActivity();
        Robolectric.buildActivity(WXEntryActivity.class, toWeChatEntry).create();
        for (int i = 0; i < 200 && viewModel.getWechatBindResult().getValue() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Boolean.TRUE, viewModel.getWechatBindResult().getValue());
        assertTrue(Bootstrap.isWechatBound());
    }

}
