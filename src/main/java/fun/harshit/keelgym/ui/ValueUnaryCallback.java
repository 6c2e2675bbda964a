/*
 * Pairs one captured object with an argument supplied at invoke and forwards both to one of ten
 * helpers. The single constructor accepts any target with any kind, so nothing at construction
 * checks that target fits the kind. Each branch casts target and input to the types its helper
 * needs, and a mismatch surfaces as ClassCastException only when invoke runs.
 */
package fun.harshit.keelgym.ui;

import W.h0_2;

import fun.harshit.keelgym.health.CheckIn;
import fun.harshit.keelgym.health.HealthData;
import fun.harshit.keelgym.health.Vial;
import fun.harshit.keelgym.logic.BarSetting;
import fun.harshit.keelgym.logic.Progression;
import fun.harshit.keelgym.logic.SetEntry;
import fun.harshit.keelgym.logic.SetType;
import fun.harshit.keelgym.logic.TemplateExercise;

/*
 * Single-argument callback over one captured value; {@code kind} picks the lambda body
 * and the types the value and the argument are cast to.
 */
public final class ValueUnaryCallback implements B4.c_2 {

    public final int kind;

    public final Object target;

    /**
     * Callers must pair target with kind: e.g. kind 5 needs a Vial, kind 7 a HealthData, and kind
     * 9 or above a SetType.
     */
    public ValueUnaryCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object input) {
        return switch (this.kind) {
            case 0 -> {
                // The Float here, and the Integer in kinds 4 and 7, are unboxed, so a null input
                // throws NullPointerException before the helper runs.
                float newVal = ((Float) input).floatValue();
                yield CaptureReviewKt$CaptureReview$2$1.setFrameTime(
                        (h0_2) this.target, newVal);
            }
            case 1 -> {
                HealthData healthData = (HealthData) input;
                yield HealthLabsKt$DailyLogTab$1$1$1$1.upsertCheckIn(
                        (CheckIn) this.target, healthData);
            }
            case 2 -> {
                TemplateExercise updated = (TemplateExercise) input;
                yield PlansScreenKt$TemplateEditor$2$1$3$1$1.applyBarSetting(
                        (BarSetting) this.target, updated);
            }
            case 3 -> {
                TemplateExercise updated2 = (TemplateExercise) input;
                yield PlansScreenKt$TemplateEditor$2$1$3$1$1.applyProgression(
                        (Progression) this.target, updated2);
            }
            case 4 -> {
                int key = ((Integer) input).intValue();
                yield AskReportKt.askLogItemKey(
                        (g0.v_2) this.target, key);
            }
            case 5 -> {
                Vial vial = (Vial) this.target;
                HealthData healthData = (HealthData) input;
                yield HealthMainKt.withoutVial(vial, healthData);
            }
            case 6 -> {
                androidx.lifecycle.v_2 lifecycleOwner = (androidx.lifecycle.v_2) this.target;
                W.L_2 scope = (W.L_2) input;
                yield HealthMainKt.observeLifecycleLock(
                        lifecycleOwner, scope);
            }
            // Here target is the HealthData and input is the index, the reverse of kind 1, where
            // HealthData arrives as input and the captured value is a CheckIn.
            case 7 -> {
                int index = ((Integer) input).intValue();
                HealthData healthData = (HealthData) this.target;
                yield HealthMainKt.cycleKeyAt(healthData, index);
            }
            case 8 -> {
                AskDelete ask = (AskDelete) input;
                yield TodayHistoryKt.confirmDeleteWorkout(
                        (B4.a_2) this.target, ask);
            }
            // Reached by kind 9 and by any value outside 0 to 8.
            default -> {
                SetType newType = (SetType) this.target;
                SetEntry setEntry = (SetEntry) input;
                yield WorkoutScreenKt.withSetType(
                        newType, setEntry);
            }
        };
    }
}
