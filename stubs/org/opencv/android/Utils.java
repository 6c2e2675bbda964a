/*
 * Stand-in for org.opencv.android.Utils from OpenCV's Android package (its JNI half does not load on
 * the JVM): the Bitmap <-> Mat conversions, done through Bitmap pixels and org.openpnp:opencv's Mat.
 * As on Android, bitmapToMat gives an RGBA CV_8UC4 Mat; matToBitmap takes one such Mat of the
 * bitmap's size (the only kind the app hands it).
 */
package org.opencv.android;

import android.graphics.Bitmap;
import org.opencv.core.CvType;
import org.opencv.core.Mat;

public class Utils {

    public static void bitmapToMat(Bitmap bmp, Mat mat) {
        int w = bmp.getWidth(), h = bmp.getHeight();
        int[] px = new int[w * h];
        bmp.getPixels(px, 0, w, 0, 0, w, h);
        byte[] rgba = new byte[w * h * 4];
        for (int i = 0; i < px.length; i++) {
            int c = px[i];
            rgba[i * 4] = (byte) (c >> 16);
            rgba[i * 4 + 1] = (byte) (c >> 8);
            rgba[i * 4 + 2] = (byte) c;
            rgba[i * 4 + 3] = (byte) (c >>> 24);
        }
        mat.create(h, w, CvType.CV_8UC4);
        mat.put(0, 0, rgba);
    }

    public static void matToBitmap(Mat mat, Bitmap bmp) {
        int w = mat.cols(), h = mat.rows();
        if (bmp.getWidth() != w || bmp.getHeight() != h || mat.type() != CvType.CV_8UC4) {
            throw new IllegalArgumentException("Mat " + mat + " does not fit the bitmap " + bmp.getWidth() + "x" + bmp.getHeight());
        }
        Mat src = mat.isContinuous() ? mat : mat.clone();
        byte[] data = new byte[w * h * 4];
        src.get(0, 0, data);
        if (src != mat) src.release();
        int[] px = new int[w * h];
        for (int i = 0; i < px.length; i++) {
            int o = i * 4;
            px[i] = (data[o + 3] & 0xFF) << 24 | (data[o] & 0xFF) << 16 | (data[o + 1] & 0xFF) << 8 | (data[o + 2] & 0xFF);
        }
        bmp.setPixels(px, 0, w, 0, 0, w, h);
    }
}
