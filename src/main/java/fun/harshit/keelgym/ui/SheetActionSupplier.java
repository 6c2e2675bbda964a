/*
 * Holds five captured values and a code, and when invoked with no arguments casts them and passes
 * them to one of ten handlers picked by the code. The fields are named first to fifth, but some
 * constructors store their parameters out of that order. Each branch reads the fields back in the
 * order of the constructor that fills them, so the handler receives its arguments in constructor
 * order. An instance built with one constructor and a code meant for another puts the wrong values
 * in the casts and can fail with ClassCastException.
 */
package fun.harshit.keelgym.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import d.h_2;

import fun.harshit.keelgym.health.Proposal;
import fun.harshit.keelgym.health.ProposalItem;
import fun.harshit.keelgym.logic.BarSession;
import fun.harshit.keelgym.logic.ProgressPhoto;
import fun.harshit.keelgym.logic.SetEntry;
import fun.harshit.keelgym.logic.Template;
import fun.harshit.keelgym.logic.Workout;
import fun.harshit.keelgym.logic.WorkoutExercise;

import app.ui.N1_2;

import java.time.LocalDate;

public final class SheetActionSupplier implements B4.a_2 {
    public final int kind;
    public final Object second;

    public final Object third;
    public final Object first;

    public final Object fourth;
    public final Object fifth;

    /**
     * Stores its parameters in field order; codes 0, 1, 3, 4, 6 and 7 read the fields first to
     * fifth in order, so they fit this form.
     */
    public SheetActionSupplier(Object first, Object second, Object third, Object fourth, Object fifth, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }

    /**
     * Stores the action in fifth, the context in third and the export target in fourth; codes 5
     * and 8 read first, second, fifth, third, fourth, which returns the values in this parameter
     * order.
     */
    public SheetActionSupplier(Object first, Object second, B4.a_2 action, Context context, h_2 exportTarget, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.fifth = action;
        this.third = context;
        this.fourth = exportTarget;
    }

    /**
     * Fixes code 2: the context goes to fifth and the session to fourth, and shareFrame reads
     * first, second, third, fifth, fourth, so it receives bitmap, scope, listener, context and
     * session as given here.
     */
    public SheetActionSupplier(Bitmap bitmap, M4.D_2 coroutineScope, N1_2 actionListener, Context context, BarSession barSession) {
        this.kind = 2;
        this.first = bitmap;
        this.second = coroutineScope;
        this.third = actionListener;
        this.fifth = context;
        this.fourth = barSession;
    }

    /**
     * Fixes code 9, which has no case and so reaches the default branch; that branch reads third,
     * first, fourth, second, fifth, giving completeSet the set entry, view, listener, exercise and
     * callback in this constructor's order.
     */
    public SheetActionSupplier(SetEntry setEntry, View view, N1_2 actionListener, WorkoutExercise workoutExercise, B4.c_2 function1) {
        this.kind = 9;
        this.third = setEntry;
        this.first = view;
        this.fourth = actionListener;
        this.second = workoutExercise;
        this.fifth = function1;
    }

    @Override
    public final Object invoke() {
        // kind selects the call site whose captured values this instance holds
        switch (this.kind) {
            case 0:
                return BarPathKt$AttachSheet$1.attachToSet((Workout) this.first, (WorkoutExercise) this.second, (SetEntry) this.third, (BarSession) this.fourth, (B4.a_2) this.fifth);
            case 1:
                return BarPathKt$BarResult$3$1$16.saveResult(
                        (M4.D_2) this.first,
                        (Context) this.second,
                        (BarOutcome) this.third,
                        (W.j0_2) this.fourth,
                        (BarSetup) this.fifth);
            case 2:
                return BarPathKt$SessionDetail$1$1$10.shareFrame(
                        (Bitmap) this.first,
                        (M4.D_2) this.second,
                        (N1_2) this.third,
                        (Context) this.fifth,
                        (BarSession) this.fourth);
            case 3:
                return HealthInboxKt$ProposalSheet$1$1$3$1.acceptItem(
                        (ProposalItem) this.first,
                        (Proposal) this.second,
                        (Context) this.third,
                        (N1_2) this.fourth,
                        (B4.a_2) this.fifth);
            case 4:
                return PhotosKt$CompareScreen$1$1$4.shareComparison(
                        (Context) this.first,
                        (ProgressPhoto) this.second,
                        (ProgressPhoto) this.third,
                        (W.p1_2) this.fourth,
                        (W.p1_2) this.fifth);
            case 5:
                return TodayHistoryKt$TodayScreen$5.startFromTemplate(
                        (W.j0_2) this.first,
                        (Template) this.second,
                        (B4.a_2) this.fifth,
                        (Context) this.third,
                        (h_2) this.fourth);
            case 6:
                return ExercisesProgressKt.applySelection(
                        (N1_2) this.first,
                        (W.j0_2) this.second,
                        (W.j0_2) this.third,
                        (W.j0_2) this.fourth,
                        (W.j0_2) this.fifth);
            case 7:
                return HealthLabsKt.saveEntry(
                        (Context) this.first,
                        (String) this.second,
                        (W.j0_2) this.third,
                        (W.j0_2) this.fourth,
                        (W.j0_2) this.fifth);
            case 8:
                return TodayHistoryKt.exportDay(
                        (LocalDate) this.first,
                        (W.j0_2) this.second,
                        (B4.a_2) this.fifth,
                        (Context) this.third,
                        (h_2) this.fourth);
            // Code 9 and every value outside 0 to 8 land here.
            default:
                return WorkoutScreenKt.completeSet(
                        (SetEntry) this.third,
                        (View) this.first,
                        (N1_2) this.fourth,
                        (WorkoutExercise) this.second,
                        (B4.c_2) this.fifth);
        }
    }
}
