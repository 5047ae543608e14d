package app.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.weldeza.stepcount.home.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

import app.common.module.service.ServiceLocator;
import app.crop.BottomTabBar;
import app.crop.FadeSplashActivity;
import app.crop.MainActivity;
import app.crop.R;
import app.crop.SplashPermissionActivity;
import app.module.AgreementModule;
import app.sdk.mine.observer.AgreementState;
import server.StandInServer;

/** The start: launcher splash, consent on the first run, splash ad, animated splash, then the main screen's first tab. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private static Intent next(Activity activity) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(GMSplashAd.SHOW_MILLIS + 1000, TimeUnit.MILLISECONDS);
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void firstRunAsksConsentAndGoesHomeAfterAgreeing() throws Exception {
        StandInServer.start();
        Activity splash = Robolectric.buildActivity(SplashPermissionActivity.class).setup().get();
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        consent.findViewById(R.id.agreeButton).performClick();
        assertTrue(ServiceLocator.get(AgreementState.class).isEnabled());
        Intent fade = next(splash);
        assertEquals(FadeSplashActivity.class.getName(), fade.getComponent().getClassName());
        Activity fadeSplash = Robolectric.buildActivity(FadeSplashActivity.class, fade).setup().get();
        Intent home = next(fadeSplash);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, ((BottomTabBar) main.findViewById(R.id.bottomTabBar)).getChildCount());
        assertTrue(main.getSupportFragmentManager().getFragments().get(0) instanceof HomeFragment);
    }

    @Test
    public void declineClosesAndALaterStartSkipsConsent() {
        Activity first = Robolectric.buildActivity(SplashPermissionActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.disagreeButton).performClick();
        assertTrue(first.isFinishing());
        assertNull(Shadows.shadowOf(first).getNextStartedActivity());

        ((AgreementModule) ServiceLocator.get(AgreementState.class)).accept();
        Dialog before = ShadowDialog.getLatestDialog();
        Activity later = Robolectric.buildActivity(SplashPermissionActivity.class).setup().get();
        assertEquals(before, ShadowDialog.getLatestDialog());
        assertFalse(next(later) == null);
    }
}
