package app.cache.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

import app.config.core.AppContext;

@RunWith(RobolectricTestRunner.class)
public class InstallTrackerTest {
    @Test
    public void firstRunStoresTheTimesAndALaterRunWithAnotherTimeMarksTheUpdate() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowLooper.idleMainLooper();
        AppContext.init(app);
        SharedPreferences prefs = app.getSharedPreferences(ConfigStore.PREFS, 0);
        ConfigStore.addRecent("tag-a");

        new InstallTracker().recordInstall();
        assertFalse(prefs.getBoolean(ConfigStore.KEY_UPDATED, false));
        assertTrue(ConfigStore.getLong("", 0) > 0);
        assertEquals(Collections.singletonList("tag-a"), java.util.Arrays.asList(prefs.getString(ConfigStore.KEY_RECENT, "").split("\n")));

        // The keys are hidden (all ""): the stored value is now the launch time, which differs from the install time.
        new InstallTracker().recordInstall();
        assertTrue(prefs.getBoolean(ConfigStore.KEY_UPDATED, false));
    }
}
