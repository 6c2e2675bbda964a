/*
 * Captures a W.j0_2 value and a Lift, and when invoked passes both, context first, to one of three
 * selectLift handlers picked by the code.
 */
package fun.harshit.keelgym.ui;

import fun.harshit.keelgym.logic.Lift;

public final class LiftDispatchSupplier implements B4.a_2 {
    public final int kind;
    public final W.j0_2 context;
    public final Lift lift;

    /**
     * This two-argument form fixes the code at 2, which has no case of its own and so falls to
     * BarPathKt.selectLift.
     */
    public LiftDispatchSupplier(W.j0_2 mutableState, Lift lift) {
        this.kind = 2;
        this.context = mutableState;
        this.lift = lift;
    }

    /**
     * Here the Lift comes first and the code is given explicitly; 0 picks the bar path handler and
     * 1 the camera guide handler.
     */
    public LiftDispatchSupplier(Lift lift, W.j0_2 mutableState, int kind) {
        this.kind = kind;
        this.lift = lift;
        this.context = mutableState;
    }

    @Override
    public final Object invoke() {
        // kind selects the call site this supplier stands for
        switch (this.kind) {
            case 0:
                return BarPathKt$BarPathScreen$13$1$1$1$1.selectLift(this.context, this.lift);
            case 1:
                return CameraGuideUiKt$CameraGuideScreen$1$1$1$1.selectLift(this.context, this.lift);
            default:
                return BarPathKt.selectLift(this.context, this.lift);
        }
    }
}
