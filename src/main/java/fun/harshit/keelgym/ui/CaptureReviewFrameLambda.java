/*
 * Holds everything CaptureReviewKt.drawCaptureGapStrip needs except the r0.f_2 scope, which invoke
 * receives and appends as the last argument.
 */
package fun.harshit.keelgym.ui;

import fun.harshit.keelgym.capture.MovementAnalysis;

import java.util.List;

public final class CaptureReviewFrameLambda implements B4.c_2 {
    public final long endTime;
    public final float scaleX;
    public final float scaleY;
    public final long startTime;
    public final MovementAnalysis analysis;
    public final long duration;
    public final long frameTime;
    public final List points;

    /**
     * Parameters map in order: list to points, f and f2 to scaleX and scaleY, j2, j3 and j4 to
     * startTime, endTime and duration, then the analysis, and j5 to frameTime. invoke passes them
     * on in that same order.
     */
    public CaptureReviewFrameLambda(List list, float f, float f2, long j2, long j3, long j4, MovementAnalysis movementAnalysis, long j5) {
        this.points = list;
        this.scaleX = f;
        this.scaleY = f2;
        this.startTime = j2;
        this.endTime = j3;
        this.duration = j4;
        this.analysis = movementAnalysis;
        this.frameTime = j5;
    }

    @Override
    public final Object invoke(Object obj) {
        r0.f_2 drawScope = (r0.f_2) obj;
        List list = this.points;
        long j4 = this.duration;
        MovementAnalysis movementAnalysis = this.analysis;
        return CaptureReviewKt.drawCaptureGapStrip(list, this.scaleX, this.scaleY, this.startTime, this.endTime, j4, movementAnalysis, this.frameTime, drawScope);
    }
}
