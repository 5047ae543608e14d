package com.google.mlkit.vision.barcode;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;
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

/**
 * Stand-in for the barcode scanner client: decodes a frame's luminance with ZXing's core reader, for the formats of
 * its options. The result is the list of decoded codes (empty when the frame holds none). A closed scanner fails.
 */
public class BarcodeScanner {
    private final MultiFormatReader reader = new MultiFormatReader();
    private boolean closed;

    BarcodeScanner(BarcodeScannerOptions options) {
        List<BarcodeFormat> formats = new ArrayList<>();
        if ((options.getFormats() & Barcode.FORMAT_QR_CODE) != 0) {
            formats.add(BarcodeFormat.QR_CODE);
        }
        if ((options.getFormats() & Barcode.FORMAT_AZTEC) != 0) {
            formats.add(BarcodeFormat.AZTEC);
        }
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        reader.setHints(hints);
    }

    public synchronized Task<List<Barcode>> process(InputImage frame) {
        if (closed) {
            return new Task<>(null, new IllegalStateException("scanner closed"));
        }
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(frame.getLuminance(), frame.getWidth(),
                frame.getHeight(), 0, 0, frame.getWidth(), frame.getHeight(), false);
        try {
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            return new Task<>(Collections.singletonList(new Barcode(result.getText())), null);
        } catch (NotFoundException e) {
            return new Task<>(Collections.<Barcode>emptyList(), null);
        } finally {
            reader.reset();
        }
    }

    public synchronized void close() {
        closed = true;
    }
}
