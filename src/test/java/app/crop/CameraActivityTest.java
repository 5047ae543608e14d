package app.crop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.weldeza.bridge.home.CameraConfig;
import com.weldeza.bridge.home.ResultPage;
import com.weldeza.bridge.home.ResultType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Camera host: started for a result type, it hosts the camera fragment for that type's config. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CameraActivityTest {

    @Test
    public void launcherStartsTheCameraHostForAType() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        CameraConfig config = new CameraConfig("", true, new ResultPage(null, "", ResultType.TYPE_QR_CODE));
        CameraActivity.launcher.start(home, config, "home");
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), started.getComponent().getClassName());
        // the config and the page tag go under one (hidden, empty) extra name: the tag wins, no config, the host closes
        assertTrue(Robolectric.buildActivity(CameraActivity.class, started).setup().get().isFinishing());

        // with the config alone (as the camera module's launch sends it) the camera fragment is created; with its
        // permissions (hidden, empty names) granted its view then asks for the display service under its hidden name
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("");
        Intent withConfig = new Intent(home, CameraActivity.class).putExtra(CameraActivity.EXTRA_CONFIG, config);
        assertThrows(NullPointerException.class, () -> Robolectric.buildActivity(CameraActivity.class, withConfig).setup());
    }
}
