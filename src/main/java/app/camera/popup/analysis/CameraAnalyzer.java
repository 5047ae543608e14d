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
    public final Function3<List<? extends FrameData>, Integer, Integer, Unit> checker;
    public final ImageReaderWrapper imageReader;
    public final FrameProcessor frameHolder;

    public CameraAnalyzer(Function3<? super List<? extends FrameData>, ? super Integer, ? super Integer, Unit> checker) {
        FrameProcessor processor;
        Intrinsics.checkNotNull(checker, StringTable.resolve(""));
        this.checker = (Function3<List<? extends FrameData>, Integer, Integer, Unit>) checker;
        ImageReaderWrapper.LyricsParser builder = new ImageReaderWrapper.LyricsParser();
        builder.setSize(256, 4096);
        ImageReaderWrapper options = builder.build();
        Intrinsics.checkNotNullExpressionValue(options, StringTable.resolve(""));
        this.imageReader = options;
        processor = Bootstrap.signatures(this.imageReader);
        Intrinsics.checkNotNullExpressionValue(processor, StringTable.resolve(""));
        this.frameHolder = processor;
    }

    @Override
    @SuppressLint({"UnsafeExperimentalUsageError", "UnsafeOptInUsageError"})
    public void analyze(ImageProxy image) {
        Intrinsics.checkNotNull(image, StringTable.resolve(""));
        Image imageProxy = image.getImage();
        if (imageProxy == null) {
            image.close();
            return;
        }
        InputFrame bitmapHolder = InputFrame.fromImage(imageProxy, image.getImageInfo().getRotationDegrees());
        Intrinsics.checkNotNullExpressionValue(bitmapHolder, StringTable.resolve(""));
        ResultFuture returnValueResult = this.frameHolder.compute(bitmapHolder);
        returnValueResult.addListener((ListCallback<List>) givenRawReturnValue -> {
            Intrinsics.checkNotNull(image, StringTable.resolve(""));

            // The processor is closed once the first non-empty result has been delivered
            if (givenRawReturnValue.size() > 0) {
                Function3<List<? extends FrameData>, Integer, Integer, Unit> environmentChecker = checker;
                List<? extends FrameData> list = givenRawReturnValue;
                Intrinsics.checkNotNullExpressionValue(list, StringTable.resolve(""));
                environmentChecker.invoke(list, image.getWidth(), image.getHeight());
                frameHolder.close();
            }
        });
        returnValueResult.addListener((ResultCallback) givenException -> {
            Intrinsics.checkNotNull(givenException, StringTable.resolve(""));
        });
        returnValueResult.addListener((CompletionCallback<Object>) task -> {
            Intrinsics.checkNotNull(image, StringTable.resolve(""));
            Intrinsics.checkNotNull(task, StringTable.resolve(""));
            image.close();
        });

    }
}
