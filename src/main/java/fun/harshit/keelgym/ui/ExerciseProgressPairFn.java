/*
 * Turns a two-argument call into a workoutKey call by casting the first argument to Integer and
 * the second to Workout.
 */
package fun.harshit.keelgym.ui;

import fun.harshit.keelgym.logic.Workout;

public final class ExerciseProgressPairFn implements B4.e_2 {
    @Override
    public final Object invoke(Object index, Object workout) {
        return ExercisesProgressKt.workoutKey((Integer) index, (Workout) workout);
    }
}
