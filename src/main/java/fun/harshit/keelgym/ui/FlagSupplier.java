/*
 * Pairs an AtomicBoolean with a code, and when invoked hands that same AtomicBoolean to one of six
 * bar path or capture review checks picked by the code. The field keeps the reference given to the
 * constructor, so a flag set through that object elsewhere is seen by the next call.
 */
package fun.harshit.keelgym.ui;

import java.util.concurrent.atomic.AtomicBoolean;

public final class FlagSupplier implements B4.a_2 {
    public final int kind;
    public final AtomicBoolean cancelled;

    public FlagSupplier(AtomicBoolean atomicBoolean, int kind) {
        this.kind = kind;
        this.cancelled = atomicBoolean;
    }

    @Override
    public final Object invoke() {
        // kind selects the call site this supplier stands for
        switch (this.kind) {
            // Codes 0 to 4 each have their own branch; 5 and every other value fall to
            // isRenderCancelled.
            case 0:
                return BarPathKt$BarPathScreen$track$1$r$1.isCancelled(this.cancelled);
            case 1:
                return BarPathKt$BarPathScreen$track$1$r$1.isCancelledAfterTrack(this.cancelled);
            case 2:
                return CaptureReviewKt$CaptureReview$4.isCancelled(this.cancelled);
            case 3:
                return CaptureReviewKt$CaptureReview$4.isFinished(this.cancelled);
            case 4:
                return BarPathKt.isTrackCancelled(this.cancelled);
            default:
                return BarPathKt.isRenderCancelled(this.cancelled);
        }
    }
}
