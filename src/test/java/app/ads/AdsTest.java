package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.ad.GMBaseAd;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdLoadCallback;
import com.weldeza.bridge.paster.PasteManager;
import com.weldeza.bridge.paster.itf.IPaste;
import com.weldeza.stepcount.ads.adloader.AdFeedLoader;
import com.weldeza.stepcount.ads.helper.AdLoadHelper;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ad.banner.host.BannerAdHost;
import ad.banner.nativeview.NativeBannerView;
import ads.mediation.loader.BannerAdHelper;
import app.ads.bridge.AdBridge;
import app.ads.mediation.KeyHolder;
import app.ads.mediation.MediationManager;
import app.ads.mediation.PrivacyConfig;
import app.common.module.service.ServiceLocator;
import app.config.store.NibbleSwapper;
import app.sdk.mine.ui.AdProvider;
import app.sdk.mine.ui.AdListener;

/** The ad module as the app starts it: mediation setup, the loaders through the SDK stand-in, the hosts and the gated show. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AdsTest {

    static final class Events extends AdListener {
        final List<String> seen = new ArrayList<>();
        @Override public void load() { seen.add("load"); }
        @Override public void reset() { seen.add("reset"); }
        @Override public void show() { seen.add("show"); }
        @Override public void resume() { seen.add("click"); }
        @Override public void refresh() { seen.add("reward"); }
        @Override public void close() { seen.add("close"); }
        @Override public void track(String ecpm, String rit) { seen.add("track"); }
    }

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        PasteManager.INSTANCE.init(paste(true));
    }

    // The host app's settings as PasteManager reads them: the GroMore app id, the ad ids and the ad switch.
    private static IPaste paste(boolean showAd) {
        Map<String, String> ids = Map.of("banner", "40002", "native", "40006", "reward_video", "40005");
        return (IPaste) Proxy.newProxyInstance(IPaste.class.getClassLoader(), new Class[]{IPaste.class}, (proxy, method, args) -> {
            switch (method.getName()) {
                case "showAd": return showAd;
                case "adIds": return ids;
                case "groMreId": return "30001";
                default: return method.getReturnType() == boolean.class ? false : method.getReturnType() == int.class ? 0 : null;
            }
        });
    }

    private Activity activity() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static void clickClose(View adView) {
        adView.findViewWithTag(GMBaseAd.CLOSE_TAG).performClick();
    }

    @Test
    public void a_loaderWaitsForTheMediationConfig() {
        final List<String> seen = new ArrayList<>();
        BannerAdHelper helper = new BannerAdHelper(activity(), new GMBannerAdLoadCallback() {
            public void onAdFailedToLoad(com.bytedance.msdk.api.AdError adError) { seen.add("fail"); }
            public void onAdLoaded() { seen.add("loaded"); }
        }, null, null);
        helper.setCodeIdAndLoad("40002");
        assertTrue(seen.isEmpty());
        AdBridge.INSTANCE.init(context);
        assertSame(AdBridge.INSTANCE, ServiceLocator.get(AdProvider.class));
        ServiceLocator.get(AdProvider.class).load(PasteManager.INSTANCE.getAdIds(), Activity.class);
        assertTrue(GMMediationAdSdk.configLoadSuccess());
        assertEquals("30001", GMMediationAdSdk.getAdConfig().getAppId());
        assertEquals("30001", GMMediationAdSdk.getAdConfig().getCustomLocalConfig().optString("appId"));
        assertEquals(List.of("loaded"), seen);
        assertNotNull(helper.getBannerAd());
    }

    @Test
    public void b_userSegmentComesFromTheCloudSetting() {
        String key = NibbleSwapper.toSwappedString(KeyHolder.getKey());
        context.getSharedPreferences("cloud_settings", Context.MODE_PRIVATE).edit().putString(key, "vip").commit();
        MediationManager.instance.setUserInfoForSegment();
        assertEquals("vip", GMMediationAdSdk.getUserInfoForSegment().getChannel());
    }

    @Test
    public void c_phoneStateOnlyWhenPermitted() {
        assertFalse(new PrivacyConfig().isCanUsePhoneState());
    }

    @Test
    public void d_bannerShowsInItsContainer() {
        Activity activity = activity();
        FrameLayout container = new FrameLayout(activity);
        Events events = new Events();
        AdLoadHelper.INSTANCE.show(activity, "banner", container, true, false, 0, events);
        assertEquals(1, container.getChildCount());
        assertEquals(List.of("load"), events.seen);
        clickClose(container.getChildAt(0));
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void e_rewardVideoShowsOverTheActivityAndRewards() {
        Activity activity = activity();
        ViewGroup content = activity.findViewById(android.R.id.content);
        Events events = new Events();
        AdLoadHelper.INSTANCE.show(activity, "reward_video", null, true, true, 1, events);
        assertEquals(List.of("load", "show"), events.seen);
        View ad = content.getChildAt(content.getChildCount() - 1);
        ad.performClick();
        clickClose(ad);
        assertEquals(List.of("load", "show", "click", "reward", "close"), events.seen);
        // The time on screen is reported as the ad closes (value 6 of the event).
        assertTrue(ShadowLog.getLogsForTag("EventTracker").stream().anyMatch(log -> log.msg.contains("6=")));
        assertEquals(0, content.getChildCount());
        assertTrue(AdLoadHelper.INSTANCE.hosts.containsKey("reward_video"));
        AdLoadHelper.INSTANCE.clearAd("reward_video");
    }

    @Test
    public void f_feedAdShowsAndGoesWithTheHomeActivity() {
        ActivityController<Activity> home = Robolectric.buildActivity(Activity.class).setup();
        AdLoadHelper.INSTANCE.setSkipActivity(Activity.class);
        AdLoadHelper.INSTANCE.lifecycle.register(); // each test has its own Application; the app registers once
        Activity activity = home.get();
        FrameLayout container = new FrameLayout(activity);
        Events events = new Events();
        AdLoadHelper.INSTANCE.show(activity, "native", container, true, false, 0, events);
        NativeBannerView view = (NativeBannerView) container.getChildAt(0);
        assertEquals("40006#0", ((TextView) view.findViewById(app.ads.mediation.ViewIds.titleId)).getText().toString());
        view.findViewById(app.ads.mediation.ViewIds.titleId).performClick();
        view.findViewById(app.ads.mediation.ViewIds.closeId).performClick();
        assertEquals(List.of("load", "show", "click", "close"), events.seen);
        assertEquals(0, container.getChildCount());
        assertTrue(AdLoadHelper.INSTANCE.hosts.get("native") instanceof AdFeedLoader);
        home.pause().stop().destroy();
        assertFalse(AdLoadHelper.INSTANCE.hosts.containsKey("native"));
    }

    @Test
    public void g_gatedShowRespectsTheAdSwitch() {
        Activity activity = activity();
        Events on = new Events();
        ServiceLocator.get(AdProvider.class).show(activity, on);
        // The placement key is hidden (resolves to ""): no ad id for it, so the show ends at once.
        assertEquals(List.of("close"), on.seen);

        PasteManager.INSTANCE.init(paste(false));
        Events off = new Events();
        ServiceLocator.get(AdProvider.class).show(activity, off);
        assertEquals(List.of("track"), off.seen);
    }

    @Test
    public void h_bannerRendersAgainAfterItsViewsAreReleased() {
        BannerAdHost host = new BannerAdHost();
        host.setPlacementId("40002").setActivity(activity()).setContainer(new FrameLayout(context));
        host.render();
        host.releaseViews();
        Activity activity = activity();
        FrameLayout container = new FrameLayout(activity);
        host.setActivity(activity).setContainer(container);
        host.render();
        assertEquals(1, container.getChildCount());
    }
}
