/*
 * Adapts a single-argument invoke() to thirty helpers for the report, exercise, progress, inbox
 * item editor and daily log screens, each bound to the one W.j0_2 held in state. kind picks the
 * helper, and invoke() casts or unboxes value to the type that helper needs: String, Boolean,
 * Integer, Double, LocalDate or CyclePlan. Callers must supply the matching type for each kind.
 * Argument order varies: some helpers take state first, others take the value first.
 */
package fun.harshit.keelgym.ui;

import fun.harshit.keelgym.health.CyclePlan;

import java.time.LocalDate;

public final class ValueDispatcher implements B4.c_2 {
   // Selects which lambda body invoke() runs.
   public final int kind;
   public final W.j0_2 state;

   public ValueDispatcher(int kind, W.j0_2 state) {
      this.kind = kind;
      this.state = state;
   }

   @Override
   public final Object invoke(Object value) {
      switch (this.kind) {
         case 0:
            return AskReportKt$AskScreen$1$1$1.setQuery(this.state, (String)value);
         case 1:
            // The Boolean is unboxed here, so a null value throws a NullPointerException for kinds
            // 1 to 3, whereas the String, Integer and Double casts in other cases pass null
            // through to the helper.
            boolean enabled = ((Boolean)value).booleanValue();
            return AskReportKt$SummaryReportScreen$1$1$2.setMeasuresShown(this.state, enabled);
         case 2:
            enabled = ((Boolean)value).booleanValue();
            return AskReportKt$SummaryReportScreen$1$1$3.setBarShown(this.state, enabled);
         case 3:
            enabled = ((Boolean)value).booleanValue();
            return AskReportKt$SummaryReportScreen$1$1$4.setLabsShown(this.state, enabled);
         case 4:
            return ComposableSingletons$MoreSettingsKt$22.updateRamp(this.state, (String)value);
         case 5:
            return ExercisesProgressKt$ExerciseDetail$2$1$4$1.setMetric(this.state, (String)value);
         case 6:
            // Kinds 6 and 9 take the Double first and state second, the reverse of kinds 5, 7 and
            // 8, which take state first.
            return ExercisesProgressKt$ExerciseDetail$2$1$4$1.formatSeriesValue((Double)value, this.state);
         case 7:
            return ExercisesProgressKt$ExercisesScreen$2.searchChanged(this.state, (String)value);
         case 8:
            return ExercisesProgressKt$ProgressScreen$1$1$3$1$3.setSpan(this.state, (String)value);
         case 9:
            return ExercisesProgressKt$ProgressScreen$1$1$4$1.toDisplayValue((Double)value, this.state);
         case 10:
            return ExercisesProgressKt$ProgressScreen$4.updateValue(this.state, (String)value);
         case 11:
            return ExercisesProgressKt$ProgressScreen$4.updateDate(this.state, (LocalDate)value);
         case 12:
            return HealthInboxKt$ItemEditor$2.setName(this.state, (String)value);
         case 13:
            return HealthInboxKt$ItemEditor$2.setDose(this.state, (String)value);
         case 14:
            return HealthInboxKt$ItemEditor$2.setForm(this.state, (String)value);
         case 15:
            return HealthInboxKt$ItemEditor$2.setSchedule(this.state, (String)value);
         case 16:
            return HealthInboxKt$ItemEditor$2.setNotes(this.state, (String)value);
         case 17:
            // Kinds 17 to 23 each pass an Integer to a different method of the same helper class,
            // with the value first and state second.
            return HealthLabsKt$DailyLogTab$1$1$1$1.setMood((Integer)value, this.state);
         case 18:
            return HealthLabsKt$DailyLogTab$1$1$1$1.setSleepQuality((Integer)value, this.state);
         case 19:
            return HealthLabsKt$DailyLogTab$1$1$1$1.setLibido((Integer)value, this.state);
         case 20:
            return HealthLabsKt$DailyLogTab$1$1$1$1.setEnergy((Integer)value, this.state);
         case 21:
            return HealthLabsKt$DailyLogTab$1$1$1$1.setAppetite((Integer)value, this.state);
         case 22:
            return HealthLabsKt$DailyLogTab$1$1$1$1.setMotivation((Integer)value, this.state);
         case 23:
            return HealthLabsKt$DailyLogTab$1$1$1$1.setJoints((Integer)value, this.state);
         case 24:
            // Kinds 24 and 25 use that same helper class but pass a String with state first.
            return HealthLabsKt$DailyLogTab$1$1$1$1.setSleepHours(this.state, (String)value);
         case 25:
            return HealthLabsKt$DailyLogTab$1$1$1$1.setNotes(this.state, (String)value);
         case 26:
            return HealthLabsKt$DailyLogTab$2$3.setSymptom(this.state, (String)value);
         case 27:
            return HealthLabsKt$DailyLogTab$2$3.setSeverity((Integer)value, this.state);
         case 28:
            return HealthLabsKt$DailyLogTab$2$3.setNotes(this.state, (String)value);
         // Kind 29 and any unmatched kind cast value to CyclePlan.
         default:
            return HealthLabsKt$InsightsTab$1$1$1$1.selectCycle(this.state, (CyclePlan)value);
      }
   }
}
