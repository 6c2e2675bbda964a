/*
 * Stand-in for ML Kit's com.google.mlkit.vision.common.InputImage, whose detectors run only on a
 * device. It keeps the luminance (Y) plane of a camera frame for the barcode stand-in, which hands
 * it on to ZXing.
 */
package com.google.mlkit.vision.common;

import android.media.Image;
import java.nio.ByteBuffer;

public final class InputImage {
    final byte[] luminance;
    final int width;
    final int height;
    final int rotationDegrees;

    private InputImage(byte[] luminance, int width, int height, int rotationDegrees) {
        this.luminance = luminance;
        this.width = width;
        this.height = height;
        this.rotationDegrees = rotationDegrees;
    }

    /** A YUV_420_888 frame: its first plane is the luminance, row by row with the plane's stride. */
    public static InputImage fromMediaImage(Image image, int rotationDegrees) {
        int w = image.getWidth();
        int h = image.getHeight();
        Image.Plane plane = image.getPlanes()[0];
        ByteBuffer buf = plane.getBuffer();
        int rowStride = plane.getRowStride();
        int pixelStride = plane.getPixelStride();
        byte[] y = new byte[w * h];
        for (int row = 0; row < h; row++) {
            for (int col = 0; col < w; col++) {
                y[row * w + col] = buf.get(row * rowStride + col * pixelStride);
            }
        }
        return new InputImage(y, w, h, rotationDegrees);
    }

    public int getWidth() { return width; }

    public int getHeight() { return height; }

    public int getRotationDegrees() { return rotationDegrees; }

    public byte[] getLuminance() { return luminance; }
}
