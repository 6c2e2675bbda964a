/*
 * No-argument callback that carries up to three captured values in untyped slots and, on invoke,
 * casts them back and forwards them to one of twenty-four handlers chosen by variant. The
 * constructor only decides which argument lands in which slot; each case then casts first, second
 * and third to the types its handler expects, so an instance built with values in the wrong slots
 * fails with ClassCastException when invoked, not when built. The overloads differ mainly in slot
 * order, so the one picked at compile time has to fit the case the variant selects.
 */
package fun.harshit.keelgym.ui;

import H0.E0_2;

import W.g0_2;

import android.content.Context;

import fun.harshit.keelgym.capture.LayerSpec;
import fun.harshit.keelgym.logic.BarSetting;
import fun.harshit.keelgym.logic.Calc;
import fun.harshit.keelgym.logic.Csv;
import fun.harshit.keelgym.logic.PlanSet;
import fun.harshit.keelgym.logic.Program;
import fun.harshit.keelgym.logic.ProgressPhoto;
import fun.harshit.keelgym.logic.Progression;
import fun.harshit.keelgym.logic.SetEntry;
import fun.harshit.keelgym.logic.SetType;
import fun.harshit.keelgym.logic.Supplement;
import fun.harshit.keelgym.logic.Workout;
import fun.harshit.keelgym.logic.WorkoutExercise;
import fun.harshit.keelgym.model.SessionRecord;

import app.ui.N1_2;

import java.util.List;

public final class DispatchingAction implements B4.Function0 {
    // Index of the lambda body that invoke() dispatches to.
    public final int variant;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Stores text in first, the function in second and the value in third; cases 6 and 7 read them
     * there and pass them as function, value, text.
     */
    public DispatchingAction(B4.Function1 function1, Object value, String text, int variant) {
        this.variant = variant;
        this.second = function1;
        this.third = value;
        this.first = text;
    }

    /**
     * Fixes variant 10, putting the state in third and the two holders in first and second, which
     * is where case 10 reads them.
     */
    public DispatchingAction(W.j0_2 state, g0_2 holder, g0_2 otherHolder) {
        this.variant = 10;
        this.third = state;
        this.first = holder;
        this.second = otherHolder;
    }

    /**
     * Stores value in first, state in third and otherState in second, the layout cases 3, 11, 12
     * and 16 read. For example, new DispatchingAction(photo, a, b, 3) leaves photo in first, a in
     * third and b in second, and case 3 calls its handler with (photo, a, b).
     */
    public DispatchingAction(Object value, W.j0_2 state, W.j0_2 otherState, int variant) {
        this.variant = variant;
        this.first = value;
        this.third = state;
        this.second = otherState;
    }

    /**
     * Stores the arguments in slot order, for cases whose values are read straight from first,
     * second and third.
     */
    public DispatchingAction(Object value, Object other, Object extra, int variant) {
        this.variant = variant;
        this.first = value;
        this.second = other;
        this.third = extra;
    }

    /**
     * Puts text in first and value in second; cases 0, 2 and 9 read the String from first.
     */
    public DispatchingAction(Object value, String text, Object extra, int variant) {
        this.variant = variant;
        this.second = value;
        this.first = text;
        this.third = extra;
    }

    @Override // B4.Function0
    public final Object invoke() {
        // Variants 0 to 22 each name a handler; every other value, negatives included, falls to
        // the exercise menu handler.
        switch (this.variant) {
            case 0:
                return AskReportKt$AskScreen$1$1$2$1.onClick((String) this.first, (g0.v_2) this.second, (W.j0_2) this.third);
            case 1:
                return CaptureReviewKt$CaptureReview$2$1.onLayerClick((C.E_2) this.first, (LayerSpec) this.second, (g0.y_2) this.third);
            case 2:
                return HealthLabsKt$LabsTab$3$3.onClick((Context) this.second, (String) this.first, (W.j0_2) this.third);
            case 3:
                return PhotosKt$PhotosScreen$3$1$4.onClick((ProgressPhoto) this.first, (W.j0_2) this.third, (W.j0_2) this.second);
            case 4:
                return PickersKt$PlateSheet$1.onClick((B4.Function1) this.first, (Calc.PlateResult) this.second, (B4.Function0) this.third);
            case 5:
                return PickersKt$WarmupSheet$1.onClick((B4.Function1) this.first, (List) this.second, (B4.Function0) this.third);
            case 6:
                return PlansScreenKt$BarSettingEditor$2.onClick((B4.Function1) this.second, (BarSetting) this.third, (String) this.first);
            case 7:
                return PlansScreenKt$ProgressionEditor$1.onClick((B4.Function1) this.second, (Progression) this.third, (String) this.first);
            case 8:
                return PlansScreenKt$TemplateEditor$1.onClick((C.z0_2) this.first, (Context) this.second, (W.j0_2) this.third);
            case 9:
                return ReportKt$ReportScreen$1$1$1.onClick((E0_2) this.second, (String) this.first, (N1_2) this.third);
            case 10:
                return SupplementsKt$ReminderEditor$2.onClick((W.j0_2) this.third, (g0_2) this.first, (g0_2) this.second);
            case 11:
                return SupplementsKt$SupplementEditor$1.onClick((B4.Function0) this.first, (W.j0_2) this.third, (W.j0_2) this.second);
            case 12:
                return SupplementsKt$SupplementsScreen$6$1$3$3.onClick((Supplement) this.first, (W.j0_2) this.third, (W.j0_2) this.second);
            case 13:
                return TodayHistoryKt$HistoryScreen$7$1$2.onClick((List) this.first, (List) this.second, (W.j0_2) this.third);
            case 14:
                return TodayHistoryKt$HistoryScreen$7$1$5$1$3$2.onClick((N1_2) this.first, (Workout) this.second, (W.j0_2) this.third);
            case 15:
                return WorkoutScreenKt$ExerciseCard$1.onClick((B4.f_2) this.first, (WorkoutExercise) this.second, (SetEntry) this.third);
            case 16:
                return HomeKt.onSessionClick((SessionRecord) this.first, (W.j0_2) this.third, (W.j0_2) this.second);
            case 17:
                return MoreSettingsKt.onImportConfirm((Csv.Imported) this.first, (N1_2) this.second, (W.j0_2) this.third);
            case 18:
                return PhotosKt.onPhotoClick((ProgressPhoto) this.first, (B4.Function0) this.second, (W.j0_2) this.third);
            case 19:
                // Cases 19 and 21 both take a set type from third, but 19 passes it with a
                // callback and a plan set while 21 passes it with a workout exercise and a set
                // entry.
                return PlansScreenKt.onSetTypeSelect((B4.Function1) this.first, (PlanSet) this.second, (SetType) this.third);
            case 20:
                return PlansScreenKt.onProgramClick((Program) this.first, (N1_2) this.second, (B4.Function0) this.third);
            case 21:
                return WorkoutScreenKt.onSetTypeSelect((WorkoutExercise) this.first, (SetEntry) this.second, (SetType) this.third);
            case 22:
                return WorkoutScreenKt.onSetClick((SetEntry) this.first, (WorkoutExercise) this.second, (N1_2) this.third);
            default:
                return WorkoutScreenKt.onExerciseMenuClick((WorkoutExercise) this.first, (g0_2) this.second, (W.j0_2) this.third);
        }
    }
}
