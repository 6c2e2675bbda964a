/*
 * Stand-in for MediaPipe's com.google.mediapipe.framework.image.MPImage (tasks-vision is not served on
 * Maven Central): an image handed to a task; the stand-in landmarker reads no pixels, so it holds none.
 */
package com.google.mediapipe.framework.image;

public class MPImage {
    MPImage() {}
}
