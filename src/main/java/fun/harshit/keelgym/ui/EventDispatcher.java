/*
 * Routes one incoming event value, together with two stored W.j0_2 values, to one of eleven
 * handlers chosen by kind. invoke casts the incoming object to the type its handler expects:
 * Boolean, Exercise, Reminder, String, AskDelete or D.y_2. Every path passes firstState and
 * secondState in the same order, ahead of the event value.
 */
package fun.harshit.keelgym.ui;

import fun.harshit.keelgym.logic.Exercise;
import fun.harshit.keelgym.logic.Reminder;

public final class EventDispatcher implements B4.c_2 {

    // Selects which wrapped call invoke() runs.
    public final int kind;

    public final W.j0_2 firstState;

    public final W.j0_2 secondState;

    public EventDispatcher(int kind, W.j0_2 firstState, W.j0_2 secondState) {
        this.kind = kind;
        this.firstState = firstState;
        this.secondState = secondState;
    }

    @Override
    public final Object invoke(Object obj) {
        // Kinds 0 and 6 unbox a Boolean, so a null argument throws NullPointerException there, and
        // a value of the wrong type throws ClassCastException on any path. Kind 10, and any value
        // above it, reaches openExerciseEditor.
        switch (this.kind) {
            case 0:
                return BarCameraKt.setPermissionGranted(this.firstState, this.secondState, ((Boolean) obj).booleanValue());
            case 1:
                return ExercisesProgressKt.selectExerciseAndClose(this.firstState, this.secondState, (Exercise) obj);
            case 2:
                return HealthInboxKt.applyReminder(this.firstState, this.secondState, (Reminder) obj);
            case 3:
                return HomeKt.startGymLogSession(this.firstState, this.secondState, (String) obj);
            case 4:
                return PlansScreenKt.buildTemplateContent(this.firstState, this.secondState, (D.y_2) obj);
            case 5:
                return PlansScreenKt.addExerciseToTemplate(this.firstState, this.secondState, (Exercise) obj);
            case 6:
                return SupplementsKt.updatePermissionState(this.firstState, this.secondState, ((Boolean) obj).booleanValue());
            case 7:
                return SupplementsKt.saveSupplementReminder(this.firstState, this.secondState, (Reminder) obj);
            case 8:
                return TodayHistoryKt.confirmHistoryDelete(this.firstState, this.secondState, (AskDelete) obj);
            case 9:
                return WorkoutScreenKt.addExerciseToWorkout(this.firstState, this.secondState, (Exercise) obj);
            default:
                return WorkoutScreenKt.openExerciseEditor(this.firstState, this.secondState, (String) obj);
        }
    }
}
