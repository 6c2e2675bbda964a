/*
 * Stand-in for org.opencv.android.OpenCVLoader from OpenCV's Android package, whose native library does
 * not load on the JVM. It hands on to org.openpnp:opencv, which serves the same org.opencv.* classes
 * with Linux natives.
 */
package org.opencv.android;

public class OpenCVLoader {
    /** Loads the OpenCV natives; true on success. */
    public static boolean initLocal() {
        try {
            nu.pattern.OpenCV.loadLocally();
            return true;
        } catch (Throwable t) {
            return false;
        }
    }
}
