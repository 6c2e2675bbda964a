/*
 * Stand-in for MediaPipe's com.google.mediapipe.tasks.vision.poselandmarker.PoseLandmarkerResult
 * (tasks-vision is not served on Maven Central): the poses found in one image.
 */
package com.google.mediapipe.tasks.vision.poselandmarker;

import com.google.mediapipe.tasks.components.containers.NormalizedLandmark;
import java.util.List;

public class PoseLandmarkerResult {
    private final List<List<NormalizedLandmark>> landmarks;

    public PoseLandmarkerResult(List<List<NormalizedLandmark>> landmarks) { this.landmarks = landmarks; }

    public List<List<NormalizedLandmark>> landmarks() { return landmarks; }
}
