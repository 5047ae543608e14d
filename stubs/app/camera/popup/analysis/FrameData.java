package app.camera.popup.analysis;

/** Stand-in for the barcode scanner's result item (one decoded code): its text. */
public class FrameData {
    private final String rawValue;

    public FrameData(String rawValue) {
        this.rawValue = rawValue;
    }

    public String getRawValue() {
        return rawValue;
    }
}
