/*
 * Single callback the fragment implements to stop frame analysis.
 */
package free.qr.code.scanner.generator.interfaces;

/** Told by BarcodeProcessor each time a scanned code has opened its result screen. */
public interface ScanSuccessListener {
    void onScanSuccess();
}
