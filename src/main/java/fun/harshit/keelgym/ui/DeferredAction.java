/*
 * Captures a target object and an int for a later no-argument invoke. Kind 0 calls setSlow on a
 * BarSetup, kind 1 calls advanceProgramDay on a Program, kind 2 calls restoreExercise on a
 * WorkoutExercise, and any other kind calls startRestTimer with a Context.
 */
package fun.harshit.keelgym.ui;

import android.content.Context;

import fun.harshit.keelgym.logic.Program;
import fun.harshit.keelgym.logic.WorkoutExercise;

public final class DeferredAction implements B4.a_2 {

    // Selects which wrapped call invoke() runs.
    public final int kind;

    public final Object target;

    public final int value;

    /**
     * target must match the cast for kind in invoke, for example a Program for kind 1, or invoke
     * throws ClassCastException.
     */
    public DeferredAction(Object target, int value, int kind) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return BarPathKt$BarSetupScreen$1$1$8$1.setSlow((BarSetup) this.target, this.value);
            case 1:
                return TodayHistoryKt$TodayScreen$1$1$5$1.advanceProgramDay((Program) this.target, this.value);
            case 2:
                // The argument order flips on this path, with value passed before the exercise.
                return WorkoutScreenKt$ExerciseCard$1.restoreExercise(this.value, (WorkoutExercise) this.target);
            default:
                return WorkoutScreenKt$RestPanel$1$1$2$2.startRestTimer((Context) this.target, this.value);
        }
    }

    /**
     * Fixes kind 2, so a WorkoutExercise is always paired with the restore path.
     */
    public DeferredAction(int value, WorkoutExercise workoutExercise) {
        this.kind = 2;
        this.value = value;
        this.target = workoutExercise;
    }
}
