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
import vendor.platform.core.tasks.CompletionCallback;
import app.camera.popup.analysis.ListCallback;
import app.camera.popup.analysis.ResultCallback;
import app.camera.popup.analysis.ResultFuture;
import vendor.scan.vision.code.Bootstrap;
import vendor.scan.vision.code.FrameProcessor;
import app.camera.popup.analysis.ImageReaderWrapper;
import app.camera.popup.analysis.FrameData;
import vendor.scan.vision.image.InputFrame;

public final class CameraAnalyzer implements ImageAnalysis.Analyzer {
    public final Function3<List<? extends FrameData>, Integer, Integer, Unit> onResults;
    public final ImageReaderWrapper imageReader;
    public final FrameProcessor processor;

    public CameraAnalyzer(Function3<? super List<? extends FrameData>, ? super Integer, ? super Integer, Unit> onResults) {
        FrameProcessor processor;
        Intrinsics.checkNotNull(onResults, StringTable.resolve(""));
        this.onResults = (Function3<List<? extends FrameData>, Integer, Integer, Unit>) onResults;
        ImageReaderWrapper.LyricsParser builder = new ImageReaderWrapper.LyricsParser();
        builder.setSize(256, 4096);
        ImageReaderWrapper options = builder.build();
        Intrinsics.checkNotNullExpressionValue(options, StringTable.resolve(""));
        this.imageReader = options;
        processor = Bootstrap.signatures(this.imageReader);
        Intrinsics.checkNotNullExpressionValue(processor, StringTable.resolve(""));
        this.processor = processor;
    }

    @Override
    @SuppressLint({"UnsafeExperimentalUsageError", "UnsafeOptInUsageError"})
    public void analyze(ImageProxy image) {
        Intrinsics.checkNotNull(image, StringTable.resolve(""));
        Image mediaImage = image.getImage();
        if (mediaImage == null) {
            image.close();
            return;
        }
        InputFrame frame = InputFrame.fromImage(mediaImage, image.getImageInfo().getRotationDegrees());
        Intrinsics.checkNotNullExpressionValue(frame, StringTable.resolve(""));
        ResultFuture resultFuture = this.processor.compute(frame);
        resultFuture.addListener((ListCallback<List>) results -> {
            Intrinsics.checkNotNull(image, StringTable.resolve(""));

            // The processor is closed once the first non-empty result has been delivered
            if (results.size() > 0) {
                Function3<List<? extends FrameData>, Integer, Integer, Unit> callback = onResults;
                List<? extends FrameData> list = results;
                Intrinsics.checkNotNullExpressionValue(list, StringTable.resolve(""));
                callback.invoke(list, image.getWidth(), image.getHeight());
                processor.close();
            }
        });
        resultFuture.addListener((ResultCallback) exception -> {
            Intrinsics.checkNotNull(exception, StringTable.resolve(""));
        });
        resultFuture.addListener((CompletionCallback<Object>) task -> {
            Intrinsics.checkNotNull(image, StringTable.resolve(""));
            Intrinsics.checkNotNull(task, StringTable.resolve(""));
            image.close();
        });

    }
}
