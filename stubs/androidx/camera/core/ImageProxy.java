/* Stand-in for CameraX's ImageProxy: a camera frame handed to an ImageAnalysis.Analyzer. */
package androidx.camera.core;

import android.media.Image;

/**
 * CameraX's ImageProxy also offers getPlanes, getWidth and getHeight.
 */
public interface ImageProxy extends AutoCloseable {

    Image getImage();

    ImageInfo getImageInfo();

    @Override
    void close();
}
