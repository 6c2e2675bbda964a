/*
 * Wraps six different click handlers in one no-argument callback, chosen by the mode field. The
 * untyped item and value fields are cast in each branch to the types its handler expects. A mode
 * must therefore be paired with objects of matching types, or invoke throws ClassCastException.
 * Whatever the static handler returns is passed back unchanged.
 */
package fun.harshit.keelgym.ui.spec.setup;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import W.j0_2;

import fun.harshit.keelgym.logic.spec.setup.NextWorkoutView;
import fun.harshit.keelgym.logic.spec.setup.VersionRow;
import fun.harshit.keelgym.model.BaselineObservation;
import fun.harshit.keelgym.model.ProgramVersion;

public final class ActionThunk implements Function0 {
    public final int mode;
    public final Object item;
    public final Object value;

    public ActionThunk(int mode, Object item, Object newValue) {
        this.mode = mode;
        this.item = item;
        this.value = newValue;
    }

    /**
     * Shortcut for mode 1. The exercise name goes into value and the state holder into item, which
     * is the same order the mode 1 branch reads them back in.
     */
    public ActionThunk(String exercise, j0_2 state) {
        this.mode = 1;
        this.value = exercise;
        this.item = state;
    }

    @Override
    public final Object invoke() {
        // Each case casts both fields afresh on every call, so a mismatch shows up only when the
        // callback fires, not when it is built.
        switch (mode) {
            case 0 -> {
                return BaselinesScreenKt$AddBaselineSheet$1.saveObservation((BaselineObservation) item, (String) value);
            }
            case 1 -> {
                final String exercise = (String) value;
                return BaselinesScreenKt$AddBaselineSheet$1$1$1$1.selectExercise((j0_2) item, exercise);
            }
            case 2 -> {
                return EquipmentScreenKt$EquipmentScreen$1.startNewEquipment((j0_2) item, (j0_2) value);
            }
            case 3 -> {
                return ProgramScreensKt$NextWorkoutCard$2.startWorkout((Function2) item, (NextWorkoutView) value);
            }
            case 4 -> {
                return ProgramScreensKt$VersionDetailPane$5$1$5.requestDraft((Function1) item, (ProgramVersion) value);
            }
            // Every mode other than 0 to 4 lands here, negatives included; for example, mode 5 and
            // mode 9 both open the version row held in value through the function in item.
            default -> {
                return ProgramScreensKt$VersionsListPane$1$1$2$1.openVersion((Function1) item, (VersionRow) value);
            }
        }
    }
}
