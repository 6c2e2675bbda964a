/*
 * Stand-in for MediaPipe's com.google.mediapipe.tasks.components.containers.NormalizedLandmark
 * (tasks-vision is not served on Maven Central): a landmark in image-normalised coordinates.
 */
package com.google.mediapipe.tasks.components.containers;

import java.util.Optional;

public class NormalizedLandmark {
    private final float x, y;
    private final Optional<Float> visibility;

    private NormalizedLandmark(float x, float y, Optional<Float> visibility) {
        this.x = x; this.y = y; this.visibility = visibility;
    }

    public static NormalizedLandmark create(float x, float y, Optional<Float> visibility) {
        return new NormalizedLandmark(x, y, visibility);
    }

    public float x() { return x; }

    public float y() { return y; }

    public Optional<Float> visibility() { return visibility; }
}
