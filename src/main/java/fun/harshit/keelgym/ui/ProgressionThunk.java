/*
 * Pairs a callback with a Progression so that each stepper action of a progression form can be a
 * single no-argument object. invoke forwards both values to one of ten PlansScreenKt functions
 * chosen by kind and returns that function's result.
 */
package fun.harshit.keelgym.ui;

import B4.Function0;
import B4.Function1;
import fun.harshit.keelgym.logic.Progression;

public final class ProgressionThunk implements Function0 {
    /**
     * Even values 0 to 8 pick the increase functions for weight step, minimum reps, maximum reps,
     * sets and deload, in that order; odd values 1 to 7 pick the matching decrease, so kind 5
     * calls decreaseMaxReps. Kind 9 and any value outside 0 to 8 call decreaseDeload.
     */
    public final int kind;
    public final Function1 callback;
    /**
     * Final, so every call passes the same Progression reference that was given to the
     * constructor.
     */
    public final Progression progression;

    public ProgressionThunk(Function1 callback, Progression progression, int i) {
        this.kind = i;
        this.callback = callback;
        this.progression = progression;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                return PlansScreenKt.increaseWeightStep(this.callback, this.progression);
            }
            case 1: {
                return PlansScreenKt.decreaseWeightStep(this.callback, this.progression);
            }
            case 2: {
                return PlansScreenKt.increaseMinReps(this.callback, this.progression);
            }
            case 3: {
                return PlansScreenKt.decreaseMinReps(this.callback, this.progression);
            }
            case 4: {
                return PlansScreenKt.increaseMaxReps(this.callback, this.progression);
            }
            case 5: {
                return PlansScreenKt.decreaseMaxReps(this.callback, this.progression);
            }
            case 6: {
                return PlansScreenKt.increaseSets(this.callback, this.progression);
            }
            case 7: {
                return PlansScreenKt.decreaseSets(this.callback, this.progression);
            }
            case 8: {
                return PlansScreenKt.increaseDeload(this.callback, this.progression);
            }
            default: {
                return PlansScreenKt.decreaseDeload(this.callback, this.progression);
            }
        }
    }
}
