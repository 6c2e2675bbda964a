/*
 * Stand-in for MediaPipe's com.google.mediapipe.framework.image.BitmapImageBuilder (tasks-vision is not
 * served on Maven Central): builds the MPImage a task is handed for a bitmap.
 */
package com.google.mediapipe.framework.image;

import android.graphics.Bitmap;

public class BitmapImageBuilder {
    public BitmapImageBuilder(Bitmap bitmap) {}

    public MPImage build() { return new MPImage(); }
}
