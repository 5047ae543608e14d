package app.crop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import app.camera.result.ImageHolder;
import app.home.support.IdValues;
import app.ui.dialog.PrefUtil;

/**
 * The crop screen: the picked picture, turned and cropped, is compressed into ImageHolder for the result screens. Run on a
 * plain Application: after the app's own launch the analytics first-run flag (a boolean) sits under the hidden prefs name
 * and key that the screen reads as a string, and the screen cannot open.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageCropActivityTest {

    @Test
    public void rotatesCropsCompressesAndCancels() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PrefUtil.put(app, "", "seen"); // the first-time tutorial was seen
        File file = new File(app.getFilesDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            ResultScreensTest.picture(6, 12).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(app, ImageCropActivity.class).putExtra(ImageCropActivity.EXTRA_IMAGE_URI, Uri.fromFile(file));
        ImageCropActivity crop = Robolectric.buildActivity(ImageCropActivity.class, intent).setup().get();

        crop.findViewById(IdValues.activity_crop_rotate_image).performClick();
        crop.findViewById(IdValues.activity_crop_apply).performClick();
        Bitmap kept = ImageHolder.instance.getThumbnail();
        assertEquals(48, kept.getWidth());
        assertEquals(64, kept.getHeight());
        // the picture's uri and the result config travel under one (hidden, empty) extra name: no config, no result screen
        assertNull(shadowOf(crop).getNextStartedActivity());

        crop.findViewById(IdValues.activity_crop_cancle).performClick();
        assertTrue(crop.isFinishing());
    }
}
