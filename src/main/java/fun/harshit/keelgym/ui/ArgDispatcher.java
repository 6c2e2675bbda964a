/*
 * Bundles an integer selector with two stored objects so that one class can stand in for many
 * different no-argument UI actions. invoke() switches on kind, casts holder and item to the types
 * that case expects, and forwards them to a static helper whose result it returns. All three
 * fields are fixed at construction, so the chosen action and its arguments cannot change
 * afterwards. Each kind must be paired with a holder and item of matching runtime types, because a
 * mismatch only shows up as a ClassCastException when invoke() runs.
 */
package fun.harshit.keelgym.ui;

import android.content.Context;

import fun.harshit.keelgym.health.Compound;
import fun.harshit.keelgym.health.CyclePlan;
import fun.harshit.keelgym.health.MarkerDef;
import fun.harshit.keelgym.health.Panel;
import fun.harshit.keelgym.health.Proposal;
import fun.harshit.keelgym.health.ProposalItem;
import fun.harshit.keelgym.health.SideEffect;
import fun.harshit.keelgym.health.Vial;
import fun.harshit.keelgym.logic.BarSession;
import fun.harshit.keelgym.logic.Exercise;
import fun.harshit.keelgym.logic.FoodEntry;
import fun.harshit.keelgym.logic.PlannedSupplement;
import fun.harshit.keelgym.logic.ProgressPhoto;
import fun.harshit.keelgym.logic.Reminder;
import fun.harshit.keelgym.logic.Template;
import fun.harshit.keelgym.logic.Workout;
import fun.harshit.keelgym.logic.WorkoutExercise;

import app.ui.N1_2;

import java.util.List;

public final class ArgDispatcher implements B4.a_2 {
   // Selects which action invoke() runs.
   public final int kind;
   /**
    * First argument source. Its expected type depends on kind: W.j0_2 for most kinds, but
    * BarSession for 1, B4.a_2 for 3, N1_2 for 4, g0.y_2 for 11 and 12, Context for 14, 16, 20, 23
    * and 26, PlannedSupplement for 17, String for 22 and Workout for 25.
    */
   public final Object holder;
   /**
    * Second argument source, also typed by kind, for example Exercise for kinds 4 and 5, Proposal
    * for 6, String for 11, and Context for 1 and 22.
    */
   public final Object item;

   public ArgDispatcher(int kind, Object holder, Object item) {
      this.kind = kind;
      this.holder = holder;
      this.item = item;
   }

   /**
    * Takes the same values in a different parameter order and stores state in holder, so new
    * ArgDispatcher(exercise, s, 5) behaves exactly like new ArgDispatcher(5, s, exercise).
    */
   public ArgDispatcher(Object item, W.j0_2 state, int kind) {
      this.kind = kind;
      this.item = item;
      this.holder = state;
   }

   @Override
   public final Object invoke() {
      Object holder = this.holder;
      switch (this.kind) {
         case 0:
            return AskReportKt$AskScreen$1$1$1$2.sendAction((W.j0_2)holder, (g0.v_2)this.item);
         case 1:
            return BarPathKt$BarPathScreen$13$1$3.deleteAction((BarSession)holder, (Context)this.item);
         case 2:
            // The roles swap here: item is cast to BarSession and holder to W.j0_2, so the
            // helper's argument order does not follow field order.
            return BarPathKt$BarPathScreen$13$1$3$3.toOpenAction((BarSession)this.item, (W.j0_2)holder);
         case 3:
            return CameraGuideUiKt$CameraGuideSheet$1.invokeSheetCallbacks((B4.a_2)holder, (B4.a_2)this.item);
         case 4:
            return ExercisesProgressKt$ExerciseDetail$2$1$7.addToWorkout((N1_2)holder, (Exercise)this.item);
         case 5:
            return ExercisesProgressKt$ExercisesScreen$3.selectExercise((W.j0_2)holder, (Exercise)this.item);
         case 6:
            return HealthInboxKt$InboxTab$1$1$2.openProposal((Proposal)this.item, (W.j0_2)holder);
         case 7:
            return HealthInboxKt$ProposalSheet$1$1$3$1.editAction((ProposalItem)this.item, (W.j0_2)holder);
         case 8:
            return HealthLabsKt$DailyLogTab$1$1$5$3.updateEffect((SideEffect)this.item, (W.j0_2)holder);
         case 9:
            return HealthLabsKt$LabsTab$1$1$2$1$1.selectMarkerKey((MarkerDef)this.item, (W.j0_2)holder);
         case 10:
            return HealthLabsKt$LabsTab$1$1$5$3.editPanel((Panel)this.item, (W.j0_2)holder);
         case 11:
            return HealthLabsKt$PanelEditor$1.removeMarkerValue((g0.y_2)holder, (String)this.item);
         case 12:
            return HealthLabsKt$PanelEditor$1$1$8.putBlankMarker((g0.y_2)holder, (MarkerDef)this.item);
         case 13:
            return HealthMainKt$CyclesTab$1$1$3.selectCycle((W.j0_2)holder, (CyclePlan)this.item);
         case 14:
            return HealthMainKt$DosesTab$1$1$3$1.archiveCompound((Context)holder, (Compound)this.item);
         case 15:
            return HealthMainKt$DosesTab$1$1$3$1.editVial((W.j0_2)holder, (Vial)this.item);
         case 16:
            return HealthMainKt$DosesTab$1$1$3$1.deleteReminder((Context)holder, (Reminder)this.item);
         case 17:
            // Kind 17 expects holder to be the PlannedSupplement and item the N1_2, so the
            // constructor arguments must be given in that order.
            return NutritionKt$PlanTab$1$1$9$3.addSupplementToStack((PlannedSupplement)holder, (N1_2)this.item);
         case 18:
            return NutritionKt$TodayTab$2$1$5$1$2.openEntry((FoodEntry)this.item, (W.j0_2)holder);
         case 19:
            return PhotosKt$PhotosScreen$3$1$4.showPhotoFull((ProgressPhoto)this.item, (W.j0_2)holder);
         case 20:
            return PlansScreenKt$PlansScreen$6$1$10.importClipboardTemplate((Context)holder, (N1_2)this.item);
         case 21:
            return PlansScreenKt$PlansScreen$6$1$9$3.selectTemplateMode((Template)this.item, (W.j0_2)holder);
         case 22:
            // Here holder is the String and item the Context, the reverse of kinds 14, 16, 20, 23
            // and 26, where holder is the Context.
            return ReportKt$ReportScreen$1$1$1.shareReport((Context)this.item, (String)holder);
         case 23:
            return SupplementsKt$SupplementsScreen$5.shareSupplements((Context)holder, (List)this.item);
         case 24:
            return TodayHistoryKt$TodayScreen$1$1$2$1.showDeleteDialog((NativeNav)this.item, (W.j0_2)holder);
         case 25:
            return TodayHistoryKt$WorkoutDetail$2.saveTemplate((Workout)holder, (N1_2)this.item);
         case 26:
            return TodayHistoryKt$WorkoutDetail$2.shareWorkout((Context)holder, (Workout)this.item);
         case 27:
            return WorkoutScreenKt$WorkoutScreen$7$2$2$1$1$1.selectExercise((WorkoutExercise)this.item, (W.j0_2)holder);
         // Kind 28 and any value outside 0 to 27, negatives included, fall through to clearReport,
         // so an unintended kind runs this action instead of throwing by itself, and fails on the
         // cast if item is not a W.g0_2.
         default:
            return ReportKt.clearReport((W.g0_2)this.item, (W.j0_2)holder);
      }
   }
}
