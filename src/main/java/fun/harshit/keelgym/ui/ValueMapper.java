/*
 * Collects thirty one-argument functions under one class selected by kind, each forwarding its
 * cast argument to one static method. The arguments span Double, Vial, Compound, Boolean,
 * Exercise, TemplateExercise, Template, Integer, Reminder, RecentItem, SessionRecord,
 * WorkoutExercise, PrEngine.Hit, String and android.util.Range. kind is the only field, so one
 * instance per kind can be shared. invoke relies on each caller supplying the type its kind
 * expects.
 */
package fun.harshit.keelgym.ui;

import android.util.Range;

import fun.harshit.keelgym.health.Compound;
import fun.harshit.keelgym.health.Vial;
import fun.harshit.keelgym.logic.Exercise;
import fun.harshit.keelgym.logic.PrEngine;
import fun.harshit.keelgym.logic.Reminder;
import fun.harshit.keelgym.logic.Template;
import fun.harshit.keelgym.logic.TemplateExercise;
import fun.harshit.keelgym.logic.WorkoutExercise;
import fun.harshit.keelgym.model.SessionRecord;

import functions.Function1;

public final class ValueMapper implements Function1 {
    public final int kind;

    public ValueMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object value) {
        // The cast happens before the call, so a mismatched argument throws ClassCastException
        // here rather than inside the target. A null argument passes every cast.
        switch (this.kind) {
            case 0:
                return HealthLabsKt$InsightsTab$1$1$2$1.formatValue((Double) value);
            case 1:
                return HealthLabsKt$LabsTab$1$1$2$1.formatAxisValue((Double) value);
            case 2:
                return HealthMainKt$LogDoseSheet$1.describeVial((Vial) value);
            case 3:
                return HealthMainKt$VialDialog$2.compoundLabel((Compound) value);
            case 4:
                // Cases 4 and 5 share a target class and take a Boolean, unlike the Double cases
                // around them.
                return MoreSettingsKt$SettingsScreen$9$1$2$1.setFormAnalysis((Boolean) value);
            case 5:
                return MoreSettingsKt$SettingsScreen$9$1$2$1.setVoiceCue((Boolean) value);
            case 6:
                return NutritionKt$TrendsTab$1$1$3$1.formatKcal((Double) value);
            case 7:
                return NutritionKt$TrendsTab$1$1$4$1.formatGrams((Double) value);
            case 8:
                return NutritionKt$TrendsTab$1$1$5$1.formatKcal((Double) value);
            case 9:
                return NutritionKt$TrendsTab$1$1$6$1.formatKcal((Double) value);
            case 10:
                return NutritionKt$TrendsTab$1$1$6$1.formatOneDecimal((Double) value);
            case 11:
                // Kind 11 takes an Exercise, and kinds 21 and 24 take a WorkoutExercise. These are
                // different argument types despite the similar names.
                return PickersKt$ExercisePicker$1.exerciseKey((Exercise) value);
            case 12:
                return PickersKt$PlateSheet$1.settingValue((Double) value);
            case 13:
                return PickersKt$PlateSheet$1.plateWeight((Double) value);
            case 14:
                return PlansScreenKt$PlansScreen$6$1$9$3.exerciseName((TemplateExercise) value);
            case 15:
                return PlansScreenKt$ProgramEditor$2$1$4$1$1.templateLabel((Template) value);
            // Case 16 takes a TemplateExercise like case 14 but calls appendLastSet instead of
            // exerciseName, so the two kinds are not interchangeable.
            case 16:
                return PlansScreenKt$TemplateEditor$2$1$3$1$1.appendLastSet((TemplateExercise) value);
            case 17:
                return SupplementsKt$SupplementEditor$1.formatTime((Integer) value);
            case 18:
                return SupplementsKt$SupplementsScreen$6$1$3$3.summarizeReminder((Reminder) value);
            case 19:
                // RecentItem is used without an import, so it resolves within this ui package.
                return TodayHistoryKt.rebuildRecentItem((RecentItem) value);
            case 20:
                return TodayHistoryKt$HistoryScreen$7.sessionKey((SessionRecord) value);
            case 21:
                return WorkoutScreenKt$ExerciseCard$1.nextBarPath((WorkoutExercise) value);
            case 22:
                // Kinds 22 and 23 both take a PrEngine.Hit but go to different classes.
                return WorkoutScreenKt$ExerciseCard$1.hitLabel((PrEngine.Hit) value);
            case 23:
                return WorkoutScreenKt$SummaryDialog$1.formatHit((PrEngine.Hit) value);
            case 24:
                return WorkoutScreenKt$WorkoutScreen$7$2$1.exerciseKey((WorkoutExercise) value);
            case 25:
                return WorkoutScreenKt$WorkoutScreen$7$3$1$6.saveNotes((String) value);
            case 26:
                // Kinds 26 and 27 take a raw android.util.Range and call rangeUpper and rangeLower
                // respectively.
                return BarCameraKt.rangeUpper((Range) value);
            case 27:
                return BarCameraKt.rangeLower((Range) value);
            case 28:
                return BarPathKt.formatLoadWithUnit((Double) value);
            default:
                // The default handles kind 29 and every value outside 0 to 28, and requires a
                // Double.
                return BarPathKt.formatValueLabel((Double) value);
        }
    }
}
