/*
 * Binds one W.j0_2 target to one of thirty setters, chosen by selector, across exercise, plate,
 * warmup, program, template, supplement, history, camera, health and photo editors. Each invoke
 * casts its single argument to the type the chosen setter takes (String, Boolean, Integer,
 * Exercise, HealthData, LocalDate or Uri) and returns that setter's result. The selector is fixed
 * at construction, so one instance always feeds the same field. Selector 29 and any value outside
 * 0 to 28 fall to the default, which expects a Uri.
 */
package fun.harshit.keelgym.ui;

import android.net.Uri;

import fun.harshit.keelgym.health.HealthData;
import fun.harshit.keelgym.logic.Exercise;

import java.time.LocalDate;

public final class ExerciseFieldSetter implements B4.c_2 {
    public final W.j0_2 target;
    public final int selector;

    /**
     * The selector is not range-checked, so a wrong value silently reaches the Uri branch instead
     * of failing here.
     */
    public ExerciseFieldSetter(int selector, W.j0_2 target) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final Object invoke(Object input) {
        switch (selector) {
            case 0: {
                // String branches cast before calling, so a non-String argument fails with
                // ClassCastException here rather than inside the setter; a null still passes the
                // cast unchanged.
                input = (String) input;
                // Selectors 0 to 3 call the four ExerciseEditor setters, for name, bodyweight,
                // unilateral and notes, on the same target.
                return PickersKt$ExerciseEditor$1.onNameChanged(target, (String)input);
            }
            case 1: {
                input = (String) input;
                return PickersKt$ExerciseEditor$1.onBodyweightChanged(target, (String)input);
            }
            case 2: {
                // Boolean branches (selectors 2, 9 and 18) unbox the argument, so a null throws
                // NullPointerException before the setter runs.
                boolean value = ((Boolean) input).booleanValue();
                return PickersKt$ExerciseEditor$1.onUnilateralChanged(target, value);
            }
            case 3: {
                input = (String) input;
                return PickersKt$ExerciseEditor$1.onNotesChanged(target, (String)input);
            }
            case 4: {
                input = (String) input;
                // Selectors 4 to 7 update picker and sheet fields: the exercise query, the plate
                // target and bar fields, and the warmup working weight.
                return PickersKt$ExercisePicker$1.updateQuery(target, (String)input);
            }
            case 5: {
                input = (String) input;
                return PickersKt$PlateSheet$1.updateTargetField(target, (String)input);
            }
            case 6: {
                input = (String) input;
                return PickersKt$PlateSheet$1.updateBarField(target, (String)input);
            }
            case 7: {
                input = (String) input;
                return PickersKt$WarmupSheet$1.updateWorkingWeightField(target, (String)input);
            }
            case 8: {
                input = (String) input;
                // Selectors 8 to 11 edit program name and active state, then template name and
                // notes, each through its own holder method.
                return PlansScreenKt$ProgramEditor$2$1$2.updateName(target, (String)input);
            }
            case 9: {
                boolean value = ((Boolean) input).booleanValue();
                return PlansScreenKt$ProgramEditor$2$1$3.updateActive(target, value);
            }
            case 10: {
                input = (String) input;
                return PlansScreenKt$TemplateEditor$2$1$1.updateName(target, (String)input);
            }
            case 11: {
                input = (String) input;
                return PlansScreenKt$TemplateEditor$2$1$2.updateNotes(target, (String)input);
            }
            case 12: {
                // setEveryN takes the value first and the target second, the reverse of every
                // other branch. The Integer stays boxed, so a null reaches setEveryN.
                Integer value = (Integer)input;
                return SupplementsKt$ReminderEditor$2.setEveryN(value, target);
            }
            case 13: {
                input = (String) input;
                // Selectors 13 to 18 set six separate supplement fields; each must stay paired
                // with its own selector.
                return SupplementsKt$SupplementEditor$1.setName(target, (String)input);
            }
            case 14: {
                input = (String) input;
                return SupplementsKt$SupplementEditor$1.setBrand(target, (String)input);
            }
            case 15: {
                input = (String) input;
                return SupplementsKt$SupplementEditor$1.setAmount(target, (String)input);
            }
            case 16: {
                input = (String) input;
                return SupplementsKt$SupplementEditor$1.setUnit(target, (String)input);
            }
            case 17: {
                input = (String) input;
                return SupplementsKt$SupplementEditor$1.setNotes(target, (String)input);
            }
            case 18: {
                boolean value = ((Boolean) input).booleanValue();
                return SupplementsKt$SupplementEditor$1.setActive(target, value);
            }
            case 19: {
                input = (String) input;
                return TodayHistoryKt$HistoryScreen$7.setQuery(target, (String)input);
            }
            case 20: {
                input = (String) input;
                return BarCameraKt.setMessage(target, (String)input);
            }
            case 21: {
                // Selectors 21 and 22 pass domain objects, an Exercise and a HealthData, to their
                // handlers with the target first.
                input = (Exercise)input;
                return ExercisesProgressKt.clearExerciseOnSelect(target, (Exercise)input);
            }
            case 22: {
                input = (HealthData)input;
                return HealthLabsKt.removeEffect(target, (HealthData)input);
            }
            case 23: {
                input = (LocalDate)input;
                // Selectors 23 to 27 all take a LocalDate: one lab panel date and four
                // HealthMainKt dates (vial start, vial expiry, dose and cycle start).
                return HealthLabsKt.setPanelDate(target, (LocalDate)input);
            }
            case 24: {
                input = (LocalDate)input;
                return HealthMainKt.setVialStartDate(target, (LocalDate)input);
            }
            case 25: {
                input = (LocalDate)input;
                return HealthMainKt.setVialExpiry(target, (LocalDate)input);
            }
            case 26: {
                input = (LocalDate)input;
                return HealthMainKt.setDoseDate(target, (LocalDate)input);
            }
            case 27: {
                input = (LocalDate)input;
                return HealthMainKt.setCycleStartDate(target, (LocalDate)input);
            }
            case 28: {
                input = (String) input;
                // Selector 28 hands the text to HomeKt.invokeStringCallback with the same target.
                return HomeKt.invokeStringCallback(target, (String)input);
            }
            default: {
                // Reached by selector 29 and by any other unmatched value, negatives included.
                input = (Uri) input;
                return PhotosKt.setPhotoUri(target, (Uri)input);
            }
        }
    }
}
