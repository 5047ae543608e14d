package com.google.mlkit.vision.barcode;

/** Stand-in for the barcode scanner's entry point: hands out a scanner for the given options. */
public final class BarcodeScanning {
    private BarcodeScanning() {
    }

    public static BarcodeScanner getClient(BarcodeScannerOptions options) {
        return new BarcodeScanner(options);
    }
}
