package app.crop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.weldeza.bridge.home.CameraConfig;
import com.weldeza.bridge.home.ResultPage;
import com.weldeza.bridge.home.ResultType;
import com.weldeza.bridge.paster.itf.IPaste;
import com.weldeza.bridge.paster.PasteManager;

import core.base.common.gallery.GalleryService;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Proxy;
import java.net.BindException;
import java.util.function.BooleanSupplier;

import app.base.common.support.ColorValues;
import app.common.module.service.ServiceLocator;
import app.camera.result.ImageHolder;
import app.home.support.IdValues;
import server.StandInServer;

/** The result screens after a crop: each shows what it builds from the recognition stand-in's answer. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ResultScreensTest {

    @BeforeClass
    public static void startServer() throws Exception {
        try {
            StandInServer.start();
        } catch (BindException e) {
            // already served from the run's other sandbox (this class draws real pixels, so it has a sandbox of its own)
        }
    }

    @Before
    public void setUp() {
        settings("http://127.0.0.1:8765");
    }

    /** The app's settings: the host (the stand-in) and the product id (the service's client secret). */
    static void settings(String host) {
        PasteManager.INSTANCE.init((IPaste) Proxy.newProxyInstance(IPaste.class.getClassLoader(), new Class<?>[]{IPaste.class},
                (proxy, method, args) -> method.getName().equals("hostName") ? host
                        : method.getName().equals("getPid") ? "20001" : null));
    }

    /** A white picture of 64x48 with the given dark bands (top, bottom rows). */
    static Bitmap picture(int... bands) {
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        for (int i = 0; i < bands.length; i += 2) {
            canvas.drawRect(8, bands[i], 56, bands[i + 1], paint);
        }
        return bitmap;
    }

    static <T extends Activity> T open(Class<T> screen, ResultType type, Bitmap cropped) {
        shadowOf(Looper.getMainLooper()).idle();
        ImageHolder.instance.setThumbnail(cropped);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("", new CameraConfig("", false, new ResultPage(screen, "", type)));
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void wordScreenShowsTheRecognisedLinesAndSavesThePicture() throws Exception {
        Bitmap cropped = picture(6, 12, 30, 40);
        WordResultActivity screen = open(WordResultActivity.class, ResultType.TYPE_WORD_COMMON, cropped);
        TextView text = screen.findViewById(IdValues.resultText);
        await(() -> text.getText().length() > 0);
        assertEquals("   \n line 1: 48x6 at 8,6 \n line 2: 48x10 at 8,30", text.getText().toString());
        // the cropped picture is what the screen shows
        assertSame(cropped, ImageHolder.instance.getPhoto());
        assertSame(cropped, ((BitmapDrawable) ((ImageView) screen.findViewById(IdValues.photoImage)).getDrawable()).getBitmap());

        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        screen.findViewById(IdValues.actionButton).performClick();
        // the picture goes into the media store's images (its volume name is one of the hidden, empty strings)
        assertEquals("content://media/images/media", shadowOf(app.getContentResolver()).getInsertStatements().get(0).getUri().toString());
        // (that insert fails here, with no media provider for it) the saved picture's address goes to the gallery service
        // the app registered at launch, which has the media scanner told of it
        ServiceLocator.get(GalleryService.class).onImageSaved(app, "content://media/external/images/media/7");
        Intent scan = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals("content://media/external/images/media/7", scan.getDataString());
    }

    @Test
    public void signScreenShowsTheLandmarkOrThatThereIsNone() throws Exception {
        SignPosterActivity screen = open(SignPosterActivity.class, ResultType.TYPE_COMMON_SIGN, picture(10, 20));
        TextView landmark = screen.findViewById(IdValues.landmarkText);
        await(() -> landmark.getText().length() > 0);
        assertEquals("white 64x48", landmark.getText().toString());

        // a blank picture: the stand-in finds no landmark, the screen greys its (hidden, empty) notice
        SignPosterActivity blank = open(SignPosterActivity.class, ResultType.TYPE_COMMON_SIGN, picture());
        TextView none = blank.findViewById(IdValues.landmarkText);
        int grey = ContextCompat.getColor(blank, ColorValues.emptyLandmarkColor);
        await(() -> none.getCurrentTextColor() == grey);
        assertEquals("", none.getText().toString());
    }

    @Test
    public void wordScreenWithoutAnAnswerHidesItsSaveAction() throws Exception {
        settings("http://127.0.0.1:9");
        WordResultActivity screen = open(WordResultActivity.class, ResultType.TYPE_WORD_COMMON, picture(6, 12));
        View save = screen.findViewById(IdValues.actionButton);
        await(() -> save.getVisibility() == View.GONE);
        assertEquals("", ((TextView) screen.findViewById(IdValues.resultText)).getText().toString());
    }
}
