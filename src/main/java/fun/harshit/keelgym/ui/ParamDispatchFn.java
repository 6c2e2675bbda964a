/*
 * Binds an int index and a target object to a code, and on each one-argument call passes the
 * index, the target and the argument, in that order, to one of three replace handlers picked by
 * the code. The target and the argument are cast per branch, so their types must match the code or
 * the call fails with ClassCastException.
 */
package fun.harshit.keelgym.ui;

import fun.harshit.keelgym.logic.PlanSet;
import fun.harshit.keelgym.logic.SetEntry;
import fun.harshit.keelgym.logic.TemplateExercise;
import fun.harshit.keelgym.logic.Workout;
import fun.harshit.keelgym.logic.WorkoutExercise;

public final class ParamDispatchFn implements B4.c_2 {
    public final int kind;

    /**
     * Always passed first; this class does not check its range.
     */
    public final int index;
    public final Object target;

    public ParamDispatchFn(Object target, int index, int kind) {
        this.kind = kind;
        this.index = index;
        this.target = target;
    }

    @Override
    public final Object invoke(Object arg) {
        // kind selects the call site this callback stands for
        switch (this.kind) {
            case 0:
                // Here the target is a PlanSet and the argument a TemplateExercise; code 1 instead
                // expects a WorkoutExercise and a Workout.
                return PlansScreenKt$TemplateEditor$2$1$3$1$1.replaceSet(this.index, (PlanSet) this.target, (TemplateExercise) arg);
            case 1:
                return WorkoutScreenKt$ExerciseCard$1.replaceExercise(this.index, (WorkoutExercise) this.target, (Workout) arg);
            default:
                return WorkoutScreenKt.replaceSet(this.index, (SetEntry) this.target, (WorkoutExercise) arg);
        }
    }
}
