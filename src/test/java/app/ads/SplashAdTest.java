package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.bytedance.msdk.api.v2.GMAdConfig;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.weldeza.bridge.paster.PasteManager;
import com.weldeza.bridge.paster.itf.IPaste;
import com.weldeza.stepcount.ads.helper.AdLoadHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.ads.mediation.MediationManager;
import app.sdk.core.ads.host.SplashAdHost;
import app.sdk.mine.ui.AdListener;

/** The splash ad: loads, shows in its container, and when it is dismissed the listener hears the end and close(). */
@RunWith(RobolectricTestRunner.class)
public class SplashAdTest {
    @Before
    public void setUp() {
        Map<String, String> ids = Map.of("splash", "40001");
        PasteManager.INSTANCE.init((IPaste) Proxy.newProxyInstance(IPaste.class.getClassLoader(), new Class[]{IPaste.class},
                (proxy, method, args) -> method.getName().equals("groMreId") ? "30001" : method.getName().equals("adIds") ? ids
                        : method.getReturnType() == boolean.class ? false : method.getReturnType() == int.class ? 0 : null));
        MediationManager.instance.setUserData(ids);
        MediationManager.instance.init();
    }

    @After
    public void tearDown() {
        configLoaded(true);
    }

    // The mediation config counts as loaded once it has an app id; until then a load waits for it.
    private static void configLoaded(boolean loaded) {
        GMMediationAdSdk.initialize(RuntimeEnvironment.getApplication(),
                loaded ? MediationManager.instance.buildAdConfig() : new GMAdConfig.Builder().build());
    }

    private static Activity activity() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static SplashAdHost splashHost(Activity activity) {
        SplashAdHost host = new SplashAdHost();
        host.setPlacementId("40001").setActivity(activity).setContainer(new FrameLayout(activity));
        return host;
    }

    @Test
    public void splashShowsAndEndsWithClose() {
        Activity activity = activity();
        FrameLayout container = new FrameLayout(activity);
        List<String> seen = new ArrayList<>();
        AdLoadHelper.INSTANCE.show(activity, "splash", container, true, false, 0, new AdListener() {
            @Override public void load() { seen.add("load"); }
            @Override public void show() { seen.add("show"); }
            @Override public void track(String ecpm, String rit) { seen.add("track " + rit); }
            @Override public void close() { seen.add("close"); }
        });
        assertEquals(List.of("load", "show"), seen);
        assertEquals(1, container.getChildCount());
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(GMSplashAd.SHOW_MILLIS, TimeUnit.MILLISECONDS);
        assertEquals(List.of("load", "show", "track 40001", "close"), seen);
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void splashLoadEndsOnATimeout() {
        SplashAdHost host = splashHost(activity());
        configLoaded(false);
        host.render(); // waits for the config
        host.splashLoader.loadCallback.onAdLoadTimeout();
        // The load is over, so the next render requests a new ad.
        assertFalse(host.isLoaded());
        host.releaseViews();
    }

    @Test
    public void splashRendersAgainAfterItsViewsAreReleased() {
        SplashAdHost host = splashHost(activity());
        configLoaded(false);
        host.render(); // waits for the config
        host.releaseViews(); // the screen goes before the config arrives
        configLoaded(true);
        Activity activity = activity();
        FrameLayout container = new FrameLayout(activity);
        host.setActivity(activity).setContainer(container);
        host.render();
        assertEquals(1, container.getChildCount());
    }
}
