/*
 * Defers reading one piece of picker state from a stored Exercise, with kind choosing which
 * PickersKt function runs on invoke. Kinds 0 to 6 select, in order, secondary muscles, equipment,
 * fields, bodyweight, unilateral, rest seconds and notes.
 */
package fun.harshit.keelgym.ui;

import fun.harshit.keelgym.logic.Exercise;

public final class ExercisePickerThunk implements B4.a_2 {
    public final int kind;
    public final Exercise exercise;

    public ExercisePickerThunk(Exercise exercise, int i) {
        this.kind = i;
        this.exercise = exercise;
    }

    @Override // B4.a_2
    public final Object invoke() {
        Object primaryMusclesState;
        int i = this.kind;
        Exercise exercise = this.exercise;
        switch (i) {
            case 0:
                primaryMusclesState = PickersKt.secondaryMusclesState(exercise);
                return primaryMusclesState;
            case 1:
                primaryMusclesState = PickersKt.equipmentState(exercise);
                return primaryMusclesState;
            case 2:
                primaryMusclesState = PickersKt.fieldsState(exercise);
                return primaryMusclesState;
            case 3:
                primaryMusclesState = PickersKt.bodyweightState(exercise);
                return primaryMusclesState;
            case 4:
                primaryMusclesState = PickersKt.unilateralState(exercise);
                return primaryMusclesState;
            case 5:
                primaryMusclesState = PickersKt.restSecState(exercise);
                return primaryMusclesState;
            case 6:
                primaryMusclesState = PickersKt.notesState(exercise);
                return primaryMusclesState;
            // Primary muscles has no case of its own: any kind outside 0 to 6, such as 7 or -1,
            // reaches it. A mistyped kind therefore yields this state silently instead of failing.
            default:
                primaryMusclesState = PickersKt.primaryMusclesState(exercise);
                return primaryMusclesState;
        }
    }
}
