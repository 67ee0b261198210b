/* Stand-in for CameraX's ImageInfo: what is known of a camera frame. */
package androidx.camera.core;

public interface ImageInfo {

    /**
     * CameraX's ImageInfo also offers getTimestamp.
     */
    int getRotationDegrees();
}
