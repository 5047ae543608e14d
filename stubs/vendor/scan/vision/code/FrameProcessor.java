package vendor.scan.vision.code;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import app.camera.popup.analysis.FrameData;
import app.camera.popup.analysis.ImageReaderWrapper;
import app.camera.popup.analysis.ResultFuture;
import vendor.scan.vision.image.InputFrame;

/**
 * Stand-in for the barcode scanner client: decodes a frame's luminance with ZXing's core reader, for the formats of
 * its options. The result is the list of decoded codes (empty when the frame holds none). A closed scanner fails.
 */
public class FrameProcessor {
    private final MultiFormatReader reader = new MultiFormatReader();
    private boolean closed;

    FrameProcessor(ImageReaderWrapper options) {
        List<BarcodeFormat> formats = new ArrayList<>();
        if ((options.getFormats() & ImageReaderWrapper.FORMAT_QR_CODE) != 0) {
            formats.add(BarcodeFormat.QR_CODE);
        }
        if ((options.getFormats() & ImageReaderWrapper.FORMAT_AZTEC) != 0) {
            formats.add(BarcodeFormat.AZTEC);
        }
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        reader.setHints(hints);
    }

    public synchronized ResultFuture<List<FrameData>> compute(InputFrame frame) {
        if (closed) {
            return new ResultFuture<>(null, new IllegalStateException("scanner closed"));
        }
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(frame.getLuminance(), frame.getWidth(),
                frame.getHeight(), 0, 0, frame.getWidth(), frame.getHeight(), false);
        try {
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            return new ResultFuture<>(Collections.singletonList(new FrameData(result.getText())), null);
        } catch (NotFoundException e) {
            return new ResultFuture<>(Collections.<FrameData>emptyList(), null);
        } finally {
            reader.reset();
        }
    }

    public synchronized void close() {
        closed = true;
    }
}
