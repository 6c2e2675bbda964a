/*
 * Captures a CameraGuide.Rec, an S_2 value, four long values and a P0.W_2 value, so the draw call
 * can run later with only an r0.f_2 scope supplied.
 */
package fun.harshit.keelgym.ui;

import P0.S_2;

import fun.harshit.keelgym.logic.CameraGuide;

public final class CameraGuideFrameLambda implements B4.c_2 {
    public final CameraGuide.Rec guide;
    public final long endX;
    public final long endY;
    public final S_2 layout;
    public final long startX;
    public final long startY;
    public final P0.W_2 paint;

    /**
     * The four long parameters j2 to j5 go into startX, startY, endX and endY in that order.
     * invoke hands them to drawDiagram in the same order, followed by the canvas and the scope.
     */
    public CameraGuideFrameLambda(CameraGuide.Rec rec, S_2 textStyle, long j2, long j3, long j4, long j5, P0.W_2 canvas) {
        this.guide = rec;
        this.layout = textStyle;
        this.startX = j2;
        this.startY = j3;
        this.endX = j4;
        this.endY = j5;
        this.paint = canvas;
    }

    @Override
    public final Object invoke(Object obj) {
        P0.W_2 canvas = this.paint;
        r0.f_2 drawScope = (r0.f_2) obj;
        long j2 = this.endX;
        long j3 = this.endY;
        return CameraGuideUiKt.drawDiagram(this.guide, this.layout, this.startX, this.startY, j2, j3, canvas, drawScope);
    }
}
