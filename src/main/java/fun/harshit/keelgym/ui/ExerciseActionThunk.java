/*
 * Holds an exercise and a label as a no-argument callback. invoke passes both to toggleField when
 * kind is 0 and to PickersKt.nameState for any other kind.
 */
package fun.harshit.keelgym.ui;

import fun.harshit.keelgym.logic.Exercise;

import functions.Function0;

public final class ExerciseActionThunk implements Function0 {
    public final int kind;
    public final Exercise exercise;
    public final String label;

    public ExerciseActionThunk(Exercise exercise, String label, int kind) {
        this.kind = kind;
        this.exercise = exercise;
        this.label = label;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return WorkoutScreenKt$ExerciseCard$1.toggleField(this.exercise, this.label);
            // Any kind other than 0, negatives included, reaches nameState.
            default:
                return PickersKt.nameState(this.exercise, this.label);
        }
    }
}
