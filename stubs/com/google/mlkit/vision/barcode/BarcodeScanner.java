/*
 * Stand-in for ML Kit's BarcodeScanner (its detector is native code): ZXing finds every barcode in
 * the luminance of the frame's plane 0.
 */
package com.google.mlkit.vision.barcode;

import android.media.Image;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.common.InputImage;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.GenericMultipleBarcodeReader;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Decodes with ZXing straight from plane 0's luminance and returns a Task built already holding
 * the barcodes or the error, unlike ML Kit, whose detection completes asynchronously.
 */
public class BarcodeScanner {

    public Task<List<Barcode>> process(InputImage image) {
        List<Barcode> barcodes = new ArrayList<>();
        try {
            Image frame = image.getMediaImage();
            Image.Plane plane = frame.getPlanes()[0];
            ByteBuffer buffer = plane.getBuffer();
            byte[] luminance = new byte[buffer.remaining()];
            buffer.get(luminance);
            BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new PlanarYUVLuminanceSource(luminance,
                    plane.getRowStride(), frame.getHeight(), 0, 0, frame.getWidth(), frame.getHeight(), false)));
            for (Result result : new GenericMultipleBarcodeReader(new MultiFormatReader())
                    .decodeMultiple(bitmap, Map.of(DecodeHintType.TRY_HARDER, true))) {
                barcodes.add(new Barcode(result));
            }
        } catch (NotFoundException e) {
            // No barcode in the frame: an empty list.
        } catch (Exception e) {
            return new Task<>(null, e);
        }
        return new Task<>(barcodes, null);
    }
}
