/*
 * Binds a String into a no-argument a_2 whose invoke returns a state built from it:
 * newExerciseState for kind 0, createStringState for 1, classicSelectionState for 2, and
 * nativeSelectionState for any other kind.
 */
package fun.harshit.keelgym.ui;

import B4.a_2;

public final class StringActionLambda implements a_2 {
    public final int kind;
    public final String text;

    public StringActionLambda(String text, int kind) {
        this.kind = kind;
        this.text = text;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return BarPathKt.newExerciseState(this.text);
            case 1:
                return ExercisesProgressKt.createStringState(this.text);
            case 2:
                return TodayHistoryKt.classicSelectionState(this.text);
            // Any kind above 2 gets nativeSelectionState.
            default:
                return TodayHistoryKt.nativeSelectionState(this.text);
        }
    }
}
