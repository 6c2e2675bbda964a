/*
 * Defers one of two CaptureReviewKt calls over the same MovementCapture, MovementAnalysis and
 * index, adding the W.o_2 and Integer arguments that invoke receives.
 */
package fun.harshit.keelgym.ui;

import fun.harshit.keelgym.capture.MovementAnalysis;
import fun.harshit.keelgym.capture.MovementCapture;

public final class CaptureReviewCallback implements B4.e_2 {
    public final int index;
    public final int mode;
    public final MovementAnalysis analysis;
    public final MovementCapture capture;

    /**
     * The mode is the last parameter. A value of 0 selects gapStripRestart, and any other value
     * selects gapStripContent.
     */
    public CaptureReviewCallback(MovementCapture movementCapture, MovementAnalysis movementAnalysis, int i, int i2) {
        this.mode = i2;
        this.capture = movementCapture;
        this.analysis = movementAnalysis;
        this.index = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.mode;
        W.o_2 composer2 = (W.o_2) obj;
        // Unboxing throws NullPointerException if obj2 is null, and the cast throws
        // ClassCastException if it is not an Integer.
        int intValue = (Integer) obj2;
        switch (i) {
            case 0:
                int i2 = this.index;
                return CaptureReviewKt.gapStripRestart(this.capture, this.analysis, i2, composer2, intValue);
            default:
                int i3 = this.index;
                return CaptureReviewKt.gapStripContent(this.capture, this.analysis, i3, composer2, intValue);
        }
    }
}
