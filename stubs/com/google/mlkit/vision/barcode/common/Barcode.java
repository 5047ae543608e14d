package com.google.mlkit.vision.barcode.common;

/** Stand-in for the barcode scanner's result item (one decoded code): its text. */
public class Barcode {
    public static final int FORMAT_QR_CODE = 256;
    public static final int FORMAT_AZTEC = 4096;
    private final String rawValue;

    public Barcode(String rawValue) {
        this.rawValue = rawValue;
    }

    public String getRawValue() {
        return rawValue;
    }
}
