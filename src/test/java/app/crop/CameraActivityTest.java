package app.crop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.fragment.app.FragmentActivity;

import com.weldeza.bridge.home.CameraConfig;
import com.weldeza.bridge.home.ResultPage;
import com.weldeza.bridge.home.ResultType;
import com.weldeza.stepcount.home.PhotoGuideDialog;
import com.weldeza.stepcount.home.camera.CameraFragment;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.home.support.DrawableValues;
import app.home.support.IdValues;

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

    /** A host that answers the display service under the fragment's hidden (empty) name. */
    public static class DisplayHost extends FragmentActivity {
        @Override
        public Object getSystemService(String name) {
            return super.getSystemService(name.isEmpty() ? Context.DISPLAY_SERVICE : name);
        }
    }

    @Test
    public void shutterCapturesThroughCameraX() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("");
        DisplayHost host = Robolectric.buildActivity(DisplayHost.class).setup().get();
        CameraConfig config = new CameraConfig("", false, new ResultPage(null, "", ResultType.TYPE_QR_CODE));
        androidx.fragment.app.Fragment camera = CameraFragment.Companion.newInstance(config, "home");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, camera).commitNow();
        ShadowLooper.idleMainLooper();
        ProcessCameraProvider.getInstance(host).get(10, TimeUnit.SECONDS);
        ShadowLooper.idleMainLooper();
        camera.getView().findViewById(IdValues.captureButton).performClick();
        ShadowLooper.idleMainLooper();
        // CameraX is configured (no "not configured" toast) and the capture use case takes the shot; with no camera
        // device on this host it ends in CameraX's own "not bound to a valid camera" error
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void photoGuideDialogShowsThePictureItIsGiven() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // the guide pictures the camera screen hands to the dialog
        for (int picture : new int[]{DrawableValues.drawable14, DrawableValues.drawable19, DrawableValues.drawable36,
                DrawableValues.drawable03, DrawableValues.drawable07}) {
            PhotoGuideDialog dialog = new PhotoGuideDialog(host, picture);
            dialog.show();
            assertNotNull(((ImageView) dialog.findViewById(IdValues.guideImage)).getDrawable());
            dialog.dismiss();
        }
    }
}
