/*
 * Adapts four composable calls to the two-argument callback shape that receives a Composer and an
 * Integer of changed flags. The mode field picks the target, and the data and name fields change
 * meaning per mode. Data is a BaselineData, SessionPlan or ExercisePrescription, and name is a
 * Function0, String, Map or PendingBaseline. The index field is forwarded as-is, and the unboxed
 * token is passed on as the final flags argument.
 */
package fun.harshit.keelgym.ui.spec.setup;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;

import fun.harshit.keelgym.logic.spec.setup.PendingBaseline;
import fun.harshit.keelgym.model.ExercisePrescription;
import fun.harshit.keelgym.model.SessionPlan;

import java.util.Map;

public final class BaselineSectionHost implements Function2 {
    public final int mode;
    public final Object data;
    public final Object name;
    public final int index;

    public BaselineSectionHost(Object data, int index, int mode, Object name) {
        this.mode = mode;
        this.data = data;
        this.name = name;
        this.index = index;
    }

    /**
     * Fixed to mode 1. The changed value is stored in index and reaches invokeExerciseBaselineCard
     * as its third argument, ahead of the Composer.
     */
    public BaselineSectionHost(String exerciseName, BaselineData data, int changed) {
        this.mode = 1;
        this.name = exerciseName;
        this.data = data;
        this.index = changed;
    }

    @Override
    public final Object invoke(Object type, Object token) {
        Composer composer$this$invokeAddBaselineSheet = null;
        switch (mode) {
            case 0 -> {
                composer$this$invokeAddBaselineSheet = (Composer) type;
                final int changedFlags = ((Integer) token).intValue();
                // In mode 0, name holds the save callback rather than text; it is cast to
                // Function0 and handed to the sheet.
                final Function0 onSave = (Function0) name;
                return BaselinesScreenKt.invokeAddBaselineSheet((BaselineData) data, onSave, index, composer$this$invokeAddBaselineSheet, changedFlags);
            }
            case 1 -> {
                composer$this$invokeAddBaselineSheet = (Composer) type;
                final int changedFlags = ((Integer) token).intValue();
                final BaselineData baselines = (BaselineData) data;
                return BaselinesScreenKt.invokeExerciseBaselineCard((String) name, baselines, index, composer$this$invokeAddBaselineSheet, changedFlags);
            }
            case 2 -> {
                composer$this$invokeAddBaselineSheet = (Composer) type;
                final int changedFlags = ((Integer) token).intValue();
                final Map prescriptions = (Map) name;
                return SpecSetupScreenKt.showDayCard((SessionPlan) data, prescriptions, index, composer$this$invokeAddBaselineSheet, changedFlags);
            }
            // Modes 3 and above, and any negative mode, render an exercise row; data must then be
            // an ExercisePrescription and name a PendingBaseline.
            default -> {
                composer$this$invokeAddBaselineSheet = (Composer) type;
                final int changedFlags = ((Integer) token).intValue();
                final PendingBaseline setup = (PendingBaseline) name;
                return SpecSetupScreenKt.showExerciseRow((ExercisePrescription) data, setup, index, composer$this$invokeAddBaselineSheet, changedFlags);
            }
        }
    }
}
