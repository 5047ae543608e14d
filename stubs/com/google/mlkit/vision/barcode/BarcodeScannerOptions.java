package com.google.mlkit.vision.barcode;

/** Stand-in for the barcode scanner's options: the code formats to look for (256 QR code, 4096 Aztec). */
public class BarcodeScannerOptions {
    private final int formats;

    BarcodeScannerOptions(int formats) {
        this.formats = formats;
    }

    public int getFormats() {
        return formats;
    }

    /** Builder of the options. */
    public static class Builder {
        private int formats;

        public Builder setBarcodeFormats(int format, int... more) {
            formats = format;
            for (int f : more) {
                formats |= f;
            }
            return this;
        }

        public BarcodeScannerOptions build() {
            return new BarcodeScannerOptions(formats);
        }
    }
}
