/*
 * Runs each camera frame through an ML Kit barcode scanner limited to QR and Aztec codes and
 * reports found codes, with the frame's width and height, to a three-argument callback. analyze
 * wraps the frame's media Image with its rotation, starts asynchronous processing, and attaches
 * three listeners. On success a non-empty result is forwarded, on failure nothing happens beyond a
 * null check, and on completion the frame is closed. Because the frame is closed in the completion
 * listener, the ImageProxy stays open until the scanner has finished reading it.
 */
package app.camera.popup.analysis;

import kotlin.jvm.internal.Intrinsics;
import android.annotation.SuppressLint;
import android.media.Image;

import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;

import java.util.List;

import app.core.StringTable;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.barcode.BarcodeScanning;
import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.BarcodeScannerOptions;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;

public final class CameraAnalyzer implements ImageAnalysis.Analyzer {
    /**
     * Receives the barcode list, then the frame width and height in pixels.
     */
    public final Function3<List<? extends Barcode>, Integer, Integer, Unit> resultListener;
    public final BarcodeScannerOptions options;
    public final BarcodeScanner scanner;

    public CameraAnalyzer(Function3<? super List<? extends Barcode>, ? super Integer, ? super Integer, Unit> resultListener) {
        BarcodeScanner scanner;
        Intrinsics.checkNotNull(resultListener, StringTable.resolve(""));
        // The wildcard callback type is cast to the exact stored type; the cast is unchecked at
        // run time because of generic erasure.
        this.resultListener = (Function3<List<? extends Barcode>, Integer, Integer, Unit>) resultListener;
        BarcodeScannerOptions.Builder builder = new BarcodeScannerOptions.Builder();
        // Limits recognition to these two formats, so other symbologies in view are not reported.
        builder.setBarcodeFormats(Barcode.FORMAT_QR_CODE, Barcode.FORMAT_AZTEC);
        BarcodeScannerOptions options = builder.build();
        Intrinsics.checkNotNullExpressionValue(options, StringTable.resolve(""));
        this.options = options;
        scanner = BarcodeScanning.getClient(this.options);
        Intrinsics.checkNotNullExpressionValue(scanner, StringTable.resolve(""));
        this.scanner = scanner;
    }

    @Override
    @SuppressLint({"UnsafeExperimentalUsageError", "UnsafeOptInUsageError"})
    public void analyze(ImageProxy image) {
        Intrinsics.checkNotNull(image, StringTable.resolve(""));
        Image mediaImage = image.getImage();
        // A proxy without a backing Image cannot be scanned, so it is closed at once and the
        // analysis pipeline can deliver the next frame.
        if (mediaImage == null) {
            image.close();
            return;
        }
        // Passing the rotation lets the scanner read codes in frames captured sideways.
        InputImage inputImage = InputImage.fromMediaImage(mediaImage, image.getImageInfo().getRotationDegrees());
        Intrinsics.checkNotNullExpressionValue(inputImage, StringTable.resolve(""));
        Task task = this.scanner.process(inputImage);
        task.addOnSuccessListener((OnSuccessListener<List>) barcodes -> {
            Intrinsics.checkNotNull(image, StringTable.resolve(""));

            // The processor is closed once the first non-empty result has been delivered
            if (barcodes.size() > 0) {
                Function3<List<? extends Barcode>, Integer, Integer, Unit> listener = resultListener;
                List<? extends Barcode> list = barcodes;
                Intrinsics.checkNotNullExpressionValue(list, StringTable.resolve(""));
                // Width and height come from the proxy's buffer, before any rotation is applied.
                listener.invoke(list, image.getWidth(), image.getHeight());
                scanner.close();
            }
        });
        task.addOnFailureListener(givenException -> {
            Intrinsics.checkNotNull(givenException, StringTable.resolve(""));
        });
        // This runs after either success or failure, so the frame is released on both paths and
        // only once processing has ended.
        task.addOnCompleteListener(completedTask -> {
            Intrinsics.checkNotNull(image, StringTable.resolve(""));
            Intrinsics.checkNotNull(completedTask, StringTable.resolve(""));
            image.close();
        });

    }
}
