package vendor.scan.vision.code;

import app.camera.popup.analysis.ImageReaderWrapper;

/** Stand-in for the barcode scanner's entry point: hands out a scanner for the given options. */
public final class Bootstrap {
    private Bootstrap() {
    }

    public static FrameProcessor signatures(ImageReaderWrapper options) {
        return new FrameProcessor(options);
    }
}
