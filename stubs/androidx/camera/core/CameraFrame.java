/* Stand-in for a camera frame: a picture as a YUV_420_888 image whose only plane, 0, holds its luminance. */
package androidx.camera.core;

import android.graphics.ImageFormat;
import android.media.Image;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.ByteBuffer;

import javax.imageio.ImageIO;

final class CameraFrame extends Image implements ImageProxy, ImageInfo {

    private final BufferedImage picture;
    private final Runnable onClose;
    private boolean closed;

    private CameraFrame(BufferedImage picture, Runnable onClose) {
        this.picture = picture;
        this.onClose = onClose;
    }

    static CameraFrame read(String path, Runnable onClose) {
        try {
            BufferedImage picture = ImageIO.read(new File(path));
            return picture == null ? null : new CameraFrame(picture, onClose);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public Image getImage() {
        return this;
    }

    @Override
    public ImageInfo getImageInfo() {
        return this;
    }

    @Override
    public int getRotationDegrees() {
        return 0;
    }

    @Override
    public int getFormat() {
        return ImageFormat.YUV_420_888;
    }

    @Override
    public int getWidth() {
        return picture.getWidth();
    }

    @Override
    public int getHeight() {
        return picture.getHeight();
    }

    /**
     * Always 0 in this stub; a real CameraX frame carries its capture time.
     */
    @Override
    public long getTimestamp() {
        return 0;
    }

    @Override
    public int getTransform() {
        return 0;
    }

    @Override
    public int getScalingMode() {
        return 0;
    }

    /**
     * Builds only a luminance plane, weighting red, green and blue at 299, 587 and 114 per
     * thousand; a real YUV_420_888 image has three planes, Y, U and V.
     */
    @Override
    public Plane[] getPlanes() {
        int width = getWidth();
        byte[] luminance = new byte[width * getHeight()];
        for (int i = 0; i < luminance.length; i++) {
            int rgb = picture.getRGB(i % width, i / width);
            luminance[i] = (byte) ((((rgb >> 16) & 0xff) * 299 + ((rgb >> 8) & 0xff) * 587 + (rgb & 0xff) * 114) / 1000);
        }
        return new Plane[] {new Plane() {
            @Override
            public int getRowStride() {
                return width;
            }

            @Override
            public int getPixelStride() {
                return 1;
            }

            @Override
            public ByteBuffer getBuffer() {
                return ByteBuffer.wrap(luminance);
            }
        }};
    }

    @Override
    public void close() {
        if (!closed) {
            closed = true;
            onClose.run();
        }
    }
}
