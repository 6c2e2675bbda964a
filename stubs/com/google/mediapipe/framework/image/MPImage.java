/*
 * Stand-in for MediaPipe's com.google.mediapipe.framework.image.MPImage (tasks-vision is not served on
 * Maven Central): an image handed to a task; here it only holds the bitmap.
 */
package com.google.mediapipe.framework.image;

import android.graphics.Bitmap;

public class MPImage {
    private final Bitmap bitmap;

    MPImage(Bitmap bitmap) { this.bitmap = bitmap; }

    public int getWidth() { return bitmap.getWidth(); }

    public int getHeight() { return bitmap.getHeight(); }

    /** The wrapped bitmap (the real library reads it through BitmapExtractor). */
    public Bitmap bitmap() { return bitmap; }
}
