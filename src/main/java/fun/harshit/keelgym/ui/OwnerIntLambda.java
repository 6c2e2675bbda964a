/*
 * Adapts (composer, int) calls into screen recompositions by passing the stored owner and index
 * along with the composer and the unboxed int. The owner is cast to a String for cases 0 to 2 and
 * to a Function1 for every other value.
 */
package fun.harshit.keelgym.ui;

import runtime.Composer2;

import functions.Function1;
import functions.Function2;

// Several merged composable lambdas; caseId selects which body runs.
public final class OwnerIntLambda implements Function2 {
    public final int caseId;
    public final Object owner;
    public final int index;

    /**
     * caseId is the last parameter, and the index sits between the owner and caseId.
     */
    public OwnerIntLambda(Object obj, int i, int i2) {
        this.caseId = i2;
        this.owner = obj;
        this.index = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.caseId;
        Composer2 composer2 = (Composer2) obj;
        // The second argument is unboxed before the switch, so a non-Integer value fails whatever
        // caseId holds.
        int intValue = ((Integer) obj2).intValue();
        switch (i) {
            case 0:
                return BarPathKt.velocityTrendsEntry((String) this.owner, this.index, composer2, intValue);
            case 1:
                return BarPathKt.velocityTrendsScreen((String) this.owner, this.index, composer2, intValue);
            case 2:
                return ExercisesProgressKt.recomposeExercisesScreen((String) this.owner, this.index, composer2, intValue);
            default:
                return MoreSettingsKt.rerenderMoreScreen((Function1) this.owner, this.index, composer2, intValue);
        }
    }
}
