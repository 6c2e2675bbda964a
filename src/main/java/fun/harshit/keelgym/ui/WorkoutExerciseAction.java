/*
 * Wraps one WorkoutExercise as a no-argument action. Kinds 0 to 4 call toggleSuperset,
 * cycleBarPath, moveExerciseUp, moveExerciseDown and addSet on the ExerciseCard class. Any other
 * kind calls exerciseCardAction on WorkoutScreenKt.
 */
package fun.harshit.keelgym.ui;

import fun.harshit.keelgym.logic.WorkoutExercise;

import functions.Function0;

public final class WorkoutExerciseAction implements Function0 {
    public final int kind;
    public final WorkoutExercise exercise;

    public WorkoutExerciseAction(int kind, WorkoutExercise workoutExercise) {
        this.kind = kind;
        this.exercise = workoutExercise;
    }

    @Override
    public final Object invoke() {
        // Each branch receives the same stored exercise, so only kind decides the effect.
        switch (this.kind) {
            case 0:
                return WorkoutScreenKt$ExerciseCard$1.toggleSuperset(this.exercise);
            case 1:
                return WorkoutScreenKt$ExerciseCard$1.cycleBarPath(this.exercise);
            case 2:
                return WorkoutScreenKt$ExerciseCard$1.moveExerciseUp(this.exercise);
            case 3:
                return WorkoutScreenKt$ExerciseCard$1.moveExerciseDown(this.exercise);
            case 4:
                return WorkoutScreenKt$ExerciseCard$1.addSet(this.exercise);
            default:
                // Unlike kinds 0 to 4, this target lives on WorkoutScreenKt itself. Negative kinds
                // and kinds above 4 also arrive here.
                return WorkoutScreenKt.exerciseCardAction(this.exercise);
        }
    }
}
