/* Stand-in for ML Kit's BarcodeScanning (its detector is native code): see BarcodeScanner. */
package com.google.mlkit.vision.barcode;

public class BarcodeScanning {

    public static BarcodeScanner getClient() {
        return new BarcodeScanner();
    }
}
