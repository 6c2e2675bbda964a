/*
 * Binds one WorkoutExercise to a one-argument callback, and caseId fixes what that argument must
 * be: a String note for 0, a List of warm-ups for 1, and a Double weight factor for any other
 * value.
 */
package fun.harshit.keelgym.ui;

import fun.harshit.keelgym.logic.WorkoutExercise;

import functions.Function1;

import java.util.List;

// Several merged lambdas bound to one exercise; caseId selects which body runs.
public final class ExerciseBoundLambda implements Function1 {
    public final int caseId;
    public final WorkoutExercise exercise;

    public ExerciseBoundLambda(int i, WorkoutExercise workoutExercise) {
        this.caseId = i;
        this.exercise = workoutExercise;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.caseId) {
            case 0:
                return WorkoutScreenKt$ExerciseCard$1.updateNote(this.exercise, (String) obj);
            case 1:
                return WorkoutScreenKt.saveWarmups(this.exercise, (List) obj);
            default:
                // Casting and unboxing happen here, so a non-Double argument throws
                // ClassCastException and null throws NullPointerException.
                double rpe = ((Double) obj).doubleValue();
                return WorkoutScreenKt.applyWeightToNextSet(this.exercise, rpe);
        }
    }
}
