/*
 * One ImageAnalysis lives as long as the fragment. Each resume attaches a fresh BarcodeProcessor,
 * and a pause or onScanSuccess detaches it. Scanning therefore restarts whenever the fragment
 * resumes, for instance when the user leaves the result screen.
 */
package free.qr.code.scanner.generator.activities;

import android.app.Fragment;

import androidx.camera.core.ImageAnalysis;

import free.qr.code.scanner.generator.core.BarcodeProcessor;
import free.qr.code.scanner.generator.interfaces.ScanSuccessListener;

/**
 * Analyses camera frames with a BarcodeProcessor while resumed; a successful scan stops the
 * analysis, so one code opens one result screen.
 */
public class QRScanFragment extends Fragment implements ScanSuccessListener {

    private final ImageAnalysis imageAnalysis = new ImageAnalysis.Builder().build();

    @Override
    public void onResume() {
        super.onResume();
        // The main executor runs every analysis on the main thread, and passing this fragment lets
        // the processor call onScanSuccess.
        imageAnalysis.setAnalyzer(getActivity().getMainExecutor(), new BarcodeProcessor(getActivity(), this));
    }

    @Override
    public void onPause() {
        imageAnalysis.clearAnalyzer();
        super.onPause();
    }

    @Override
    public void onScanSuccess() {
        imageAnalysis.clearAnalyzer();
    }
}
