package app.camera.popup.analysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.media.Image;

import androidx.camera.core.ImageInfo;
import androidx.camera.core.ImageProxy;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class CameraAnalyzerTest {
    private static final int W = 240;
    private static final int H = 200;
    private static final int STRIDE = 256;

    private final List<String> texts = new ArrayList<>();
    private int closed;

    private final CameraAnalyzer analyzer = new CameraAnalyzer((list, w, h) -> {
        texts.add(list.get(0).getRawValue() + "@" + w + "x" + h);
        return Unit.INSTANCE;
    });

    /** A YUV frame whose Y plane (with row padding) holds the code, or is blank. */
    private ImageProxy frame(String text) throws Exception {
        byte[] y = new byte[STRIDE * H];
        java.util.Arrays.fill(y, (byte) 255);
        if (text != null) {
            BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 180, 180);
            for (int r = 0; r < 180; r++) {
                for (int c = 0; c < 180; c++) {
                    if (m.get(c, r)) {
                        y[(r + 10) * STRIDE + c + 30] = 0;
                    }
                }
            }
        }
        Image.Plane plane = new Image.Plane() {
            public int getRowStride() { return STRIDE; }
            public int getPixelStride() { return 1; }
            public ByteBuffer getBuffer() { return ByteBuffer.wrap(y); }
        };
        Image image = new Image() {
            public int getFormat() { return 35; }
            public int getWidth() { return W; }
            public int getHeight() { return H; }
            public long getTimestamp() { return 0; }
            public int getTransform() { return 0; }
            public int getScalingMode() { return 0; }
            public Plane[] getPlanes() { return new Plane[]{plane}; }
            public void close() { }
        };
        ImageInfo info = (ImageInfo) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{ImageInfo.class},
                (p, method, args) -> method.getName().equals("getRotationDegrees") ? 90 : null);
        return (ImageProxy) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{ImageProxy.class},
                (p, method, args) -> {
                    switch (method.getName()) {
                        case "getImage": return image;
                        case "getImageInfo": return info;
                        case "getWidth": return W;
                        case "getHeight": return H;
                        case "close": closed++; return null;
                        default: return null;
                    }
                });
    }

    @Test
    public void decodesQrFrameOnceAndClosesEveryFrame() throws Exception {
        analyzer.analyze(frame(null));
        assertTrue(texts.isEmpty());
        analyzer.analyze(frame("https://127.0.0.1/scan?id=42"));
        assertEquals(List.of("https://127.0.0.1/scan?id=42@240x200"), texts);
        // the scanner is closed after the first result: later frames give nothing more
        analyzer.analyze(frame("second"));
        assertEquals(1, texts.size());
        assertEquals(3, closed);
    }
}
