/*
 * Captures two j0_2 holders, a callback and a PlanSet, and forwards them with the String it is
 * invoked with to either the reps handler or the weight handler in PlansScreenKt.
 */
package fun.harshit.keelgym.ui;

import B4.Function1;
import W.j0_2;
import fun.harshit.keelgym.logic.PlanSet;

public final class PlanSetActionFunction implements Function1 {
    /**
     * 0 selects onPlanSetRepsChange; any other value selects onPlanSetWeightChange.
     */
    public final int kind;
    public final j0_2 state;
    public final Function1 callback;
    public final PlanSet planSet;
    public final j0_2 secondState;

    public PlanSetActionFunction(j0_2 mutableState, Function1 callback, PlanSet planSet, j0_2 mutableState2, int kind) {
        this.kind = kind;
        this.state = mutableState;
        this.callback = callback;
        this.planSet = planSet;
        this.secondState = mutableState2;
    }

    @Override
    public final Object invoke(Object obj0) {
        // The argument must be a String or null, otherwise the cast throws ClassCastException.
        // Both handlers receive state before secondState, the same order as the constructor.
        switch (this.kind) {
            case 0: {
                return PlansScreenKt.onPlanSetRepsChange(this.state, this.callback, this.planSet, this.secondState, (String) obj0);
            }
            default: {
                return PlansScreenKt.onPlanSetWeightChange(this.state, this.callback, this.planSet, this.secondState, (String) obj0);
            }
        }
    }
}
