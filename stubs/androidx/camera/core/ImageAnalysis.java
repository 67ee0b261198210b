/*
 * Stand-in for CameraX's ImageAnalysis and the camera behind it (a device): while an analyzer is
 * set, each frame is the picture file named by the system property camera.frame, read afresh. The
 * first frame comes when the analyzer is set, each next one 100 ms after the analyzer closes the last.
 */
package androidx.camera.core;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

public final class ImageAnalysis {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Executor executor;
    private Analyzer analyzer;

    public interface Analyzer {
        void analyze(@NonNull ImageProxy image);
    }

    public static final class Builder {
        public ImageAnalysis build() {
            return new ImageAnalysis();
        }
    }

    /**
     * Frames start here with no camera at all; CameraX delivers frames only after the use case is
     * bound to a camera's lifecycle.
     */
    public void setAnalyzer(Executor executor, Analyzer analyzer) {
        this.executor = executor;
        this.analyzer = analyzer;
        nextFrame();
    }

    public void clearAnalyzer() {
        analyzer = null;
    }

    private void nextFrame() {
        Analyzer current = analyzer;
        if (current == null) {
            return;
        }
        // A frame closed after its analyzer was cleared or replaced asks for no next frame.
        CameraFrame frame = CameraFrame.read(System.getProperty("camera.frame"), () -> {
            if (analyzer == current) {
                mainHandler.postDelayed(this::nextFrame, 100);
            }
        });
        if (frame != null) {
            executor.execute(() -> current.analyze(frame));
        }
    }
}
