/*
 * Stand-in for MediaPipe's com.google.mediapipe.tasks.vision.poselandmarker.PoseLandmarker: tasks-vision
 * is not served on Maven Central, and its model (the pose_landmarker_lite.task asset) can't be had.
 * This one runs no model: it answers each image with the poses its [source] gives (none by default),
 * so runs and tests can say what the "model" sees. Like the real one in VIDEO mode, it refuses
 * timestamps that do not increase and use after close.
 */
package com.google.mediapipe.tasks.vision.poselandmarker;

import android.content.Context;
import com.google.mediapipe.framework.image.MPImage;
import com.google.mediapipe.tasks.components.containers.NormalizedLandmark;
import com.google.mediapipe.tasks.core.BaseOptions;
import com.google.mediapipe.tasks.vision.core.RunningMode;
import java.util.Collections;
import java.util.List;
import java.util.function.BiFunction;

public class PoseLandmarker implements AutoCloseable {

    /** What the stand-in "sees" in an image at a time in ms: a list of poses of 33 landmarks each. */
    public static volatile BiFunction<MPImage, Long, List<List<NormalizedLandmark>>> source =
            (image, ms) -> Collections.emptyList();

    private final PoseLandmarkerOptions options;
    private long lastMs = Long.MIN_VALUE;
    private boolean closed;

    private PoseLandmarker(PoseLandmarkerOptions options) { this.options = options; }

    public static PoseLandmarker createFromOptions(Context context, PoseLandmarkerOptions options) {
        if (options.baseOptions == null || options.baseOptions.modelAssetPath() == null) {
            throw new IllegalArgumentException("No model asset path was set");
        }
        return new PoseLandmarker(options);
    }

    public PoseLandmarkerResult detectForVideo(MPImage image, long timestampMs) {
        if (closed) throw new IllegalStateException("PoseLandmarker is closed");
        if (options.runningMode != RunningMode.VIDEO) throw new IllegalArgumentException("Not in VIDEO mode");
        if (timestampMs <= lastMs) throw new IllegalArgumentException("Timestamps must increase");
        lastMs = timestampMs;
        List<List<NormalizedLandmark>> poses = source.apply(image, timestampMs);
        if (poses.size() > options.numPoses) poses = poses.subList(0, options.numPoses);
        return new PoseLandmarkerResult(poses);
    }

    @Override
    public void close() { closed = true; }

    public static class PoseLandmarkerOptions {
        final BaseOptions baseOptions;
        final RunningMode runningMode;
        final int numPoses;

        private PoseLandmarkerOptions(Builder b) {
            baseOptions = b.baseOptions; runningMode = b.runningMode; numPoses = b.numPoses;
        }

        public static Builder builder() { return new Builder(); }

        public static class Builder {
            private BaseOptions baseOptions;
            private RunningMode runningMode = RunningMode.IMAGE;
            private int numPoses = 1;

            public Builder setBaseOptions(BaseOptions o) { baseOptions = o; return this; }

            public Builder setRunningMode(RunningMode m) { runningMode = m; return this; }

            public Builder setNumPoses(Integer n) { numPoses = n; return this; }

            public Builder setMinPoseDetectionConfidence(Float c) { return this; }

            public Builder setMinPosePresenceConfidence(Float c) { return this; }

            public Builder setMinTrackingConfidence(Float c) { return this; }

            public PoseLandmarkerOptions build() { return new PoseLandmarkerOptions(this); }
        }
    }
}
