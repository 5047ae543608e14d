package app.camera.popup.analysis;

/** Stand-in for the barcode scanner's options: the code formats to look for (256 QR code, 4096 Aztec). */
public class ImageReaderWrapper {
    public static final int FORMAT_QR_CODE = 256;
    public static final int FORMAT_AZTEC = 4096;
    private final int formats;

    ImageReaderWrapper(int formats) {
        this.formats = formats;
    }

    public int getFormats() {
        return formats;
    }

    /** Builder of the options. */
    public static class LyricsParser {
        private int formats;

        public LyricsParser setSize(int format, int... more) {
            formats = format;
            for (int f : more) {
                formats |= f;
            }
            return this;
        }

        public ImageReaderWrapper build() {
            return new ImageReaderWrapper(formats);
        }
    }
}
