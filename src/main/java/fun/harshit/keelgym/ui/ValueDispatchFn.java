/*
 * Binds one g0_2 value to a code, and on each one-argument call passes that value and the argument
 * to one of seven handlers. Their names cover dose unit and site, exercise category, reminder hour
 * and minute, rest time and exercise choice.
 */
package fun.harshit.keelgym.ui;

import W.g0_2;

import fun.harshit.keelgym.logic.WorkoutExercise;

public final class ValueDispatchFn implements B4.c_2 {
    public final int kind;
    public final g0_2 instance;

    public ValueDispatchFn(int kind, g0_2 dialogState) {
        this.kind = kind;
        this.instance = dialogState;
    }

    @Override
    public final Object invoke(Object arg) {
        // kind selects the call site this callback stands for
        switch (this.kind) {
            case 0:
                // Codes 0 to 5 cast the argument to Integer and pass it first, with the instance
                // second; the cast does not unbox, so a null reaches the handler unchanged.
                return HealthMainKt$LogDoseSheet$1.selectUnit((Integer) arg, this.instance);
            case 1:
                return HealthMainKt$LogDoseSheet$1.selectSite((Integer) arg, this.instance);
            case 2:
                return PickersKt$ExerciseEditor$1.selectCategory((Integer) arg, this.instance);
            case 3:
                return SupplementsKt$ReminderEditor$2.selectHour((Integer) arg, this.instance);
            case 4:
                return SupplementsKt$ReminderEditor$2.selectMinute((Integer) arg, this.instance);
            case 5:
                return WorkoutScreenKt$ExerciseCard$8.selectRest((Integer) arg, this.instance);
            default:
                // The default branch, reached by 6 and every value outside 0 to 5, reverses the
                // argument order and expects a WorkoutExercise instead of an Integer.
                return WorkoutScreenKt.chooseExercise(this.instance, (WorkoutExercise) arg);
        }
    }
}
