/*
 * Stand-in for org.opencv.android.Utils from OpenCV's Android package (its JNI half does not load on
 * the JVM): the Bitmap <-> Mat conversions, done through Bitmap pixels and org.openpnp:opencv's Mat.
 * As on Android, bitmapToMat gives an RGBA CV_8UC4 Mat, and matToBitmap takes CV_8UC1, CV_8UC3
 * (RGB) or CV_8UC4 (RGBA) of the bitmap's size.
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
        int w = mat.cols(), h = mat.rows(), ch = mat.channels();
        if (bmp.getWidth() != w || bmp.getHeight() != h || mat.depth() != CvType.CV_8U || (ch != 1 && ch != 3 && ch != 4)) {
            throw new IllegalArgumentException("Mat " + mat + " does not fit the bitmap " + bmp.getWidth() + "x" + bmp.getHeight());
        }
        Mat src = mat.isContinuous() ? mat : mat.clone();
        byte[] data = new byte[w * h * ch];
        src.get(0, 0, data);
        if (src != mat) src.release();
        int[] px = new int[w * h];
        for (int i = 0; i < px.length; i++) {
            int o = i * ch;
            int r = data[o] & 0xFF;
            int g = ch == 1 ? r : data[o + 1] & 0xFF;
            int b = ch == 1 ? r : data[o + 2] & 0xFF;
            int a = ch == 4 ? data[o + 3] & 0xFF : 0xFF;
            px[i] = (a << 24) | (r << 16) | (g << 8) | b;
        }
        bmp.setPixels(px, 0, w, 0, 0, w, h);
    }
}
