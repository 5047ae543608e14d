package app.crop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.camera.result.ImageHolder;
import app.home.support.IdValues;

@RunWith(RobolectricTestRunner.class)
public class ClipboardActivityTest {

    @Test
    public void showsTheScannedTextAndCloses() {
        ImageHolder.instance.setPhotoPath("WIFI:S:home;T:WPA;P:secret;;");
        ClipboardActivity screen = Robolectric.buildActivity(ClipboardActivity.class).setup().get();
        assertEquals("WIFI:S:home;T:WPA;P:secret;;", ((TextView) screen.findViewById(IdValues.contentText)).getText().toString());
        // the clipboard service is looked up under its hidden name, an empty string: no service, so copying throws
        assertThrows(NullPointerException.class, () -> screen.findViewById(IdValues.copyButton).performClick());
        screen.findViewById(IdValues.closeButton).performClick();
        assertTrue(screen.isFinishing());
    }
}
