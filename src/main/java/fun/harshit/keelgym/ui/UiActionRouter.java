/*
 * One-argument callback covering fourteen UI actions across the bar path, chart, exercise,
 * settings, camera, health, photo, plan, supplement and trash screens. Three untyped fields are
 * cast in each case. Five constructors differ in which parameter lands in which field, and two of
 * them fix the case. invoke() casts its single argument to what the chosen case expects (Composer,
 * SelectionEvent, ColumnScope, Boolean, ProposalItem, HealthData, Uri, String or List) and
 * forwards everything to one static helper.
 */
package fun.harshit.keelgym.ui;

import chart.SelectionState;

import functions.Function1;

import input.SelectionEvent;

import layout.ColumnScope;

import runtime.Composer;
import runtime.DialogState;
import runtime.MutableState;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import androidx.camera.view.PreviewView;

import result.ExportTarget;

import fun.harshit.keelgym.bar.LiveAnalyzer;
import fun.harshit.keelgym.health.HealthData;
import fun.harshit.keelgym.health.Proposal;
import fun.harshit.keelgym.health.ProposalItem;
import fun.harshit.keelgym.logic.PlanSet;

import state.ProgramState;

import app.ui.ActionListener;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;

// Several merged one-argument lambdas; caseId selects which body runs.
public final class UiActionRouter implements Function1 {
    /**
     * Cases 0 to 12 each name one action, and any other value builds the trash list.
     */
    public final int caseId;
    public final Object firstArg;
    public final Object secondArg;
    /**
     * Most cases read this field as a MutableState, but case 1 reads it as a List and case 12 as a
     * PreviewView.
     */
    public final Object thirdArg;

    /**
     * The MutableState goes to thirdArg, obj to firstArg and obj2 to secondArg, even though the
     * state is passed second.
     */
    public UiActionRouter(int i, MutableState mutableState, Object obj, Object obj2) {
        this.caseId = i;
        this.firstArg = obj;
        this.secondArg = obj2;
        this.thirdArg = mutableState;
    }

    /**
     * Fixed to case 3. The first state goes to thirdArg and is passed first to applyLbsToggle; the
     * second and third go to firstArg and secondArg.
     */
    public UiActionRouter(MutableState mutableState, MutableState mutableState2, MutableState mutableState3) {
        this.caseId = 3;
        this.thirdArg = mutableState;
        this.firstArg = mutableState2;
        this.secondArg = mutableState3;
    }

    /**
     * Fixed to case 10. The export target goes to firstArg and the Context to secondArg.
     */
    public UiActionRouter(Context context, MutableState mutableState, ExportTarget exportTarget) {
        this.caseId = 10;
        this.secondArg = context;
        this.thirdArg = mutableState;
        this.firstArg = exportTarget;
    }

    /**
     * The Context always goes to secondArg, which is where cases 0, 4, 6, 8 and 9 read it.
     */
    public UiActionRouter(Context context, Object obj, MutableState mutableState, int i) {
        this.caseId = i;
        this.secondArg = context;
        this.firstArg = obj;
        this.thirdArg = mutableState;
    }

    /**
     * obj2 goes to thirdArg and obj3 to secondArg, the reverse of their parameter order. Case 12,
     * for example, expects (AtomicBoolean, PreviewView, Function1) here.
     */
    public UiActionRouter(Object obj, Object obj2, Object obj3, int i) {
        this.caseId = i;
        this.firstArg = obj;
        this.thirdArg = obj2;
        this.secondArg = obj3;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.caseId) {
            case 0:
                Composer m = (Composer) obj;
                return BarPathKt.disposeOutcomeEffect((BarOutcome) this.firstArg, (MutableState) this.thirdArg, (Context) this.secondArg, m);
            case 1:
                SelectionEvent it = (SelectionEvent) obj;
                return ChartsKt$BarsChart$4$2$1.updateSelection((SelectionState) this.firstArg, (List) this.thirdArg, (DialogState) this.secondArg, it);
            case 2:
                ColumnScope items = (ColumnScope) obj;
                return ExercisesProgressKt$ExercisesScreen$2.buildExerciseList((List) this.firstArg, (MutableState) this.thirdArg, (MutableState) this.secondArg, items);
            case 3:
                // Unboxing means a null argument throws NullPointerException.
                boolean useLbs = ((Boolean) obj).booleanValue();
                MutableState safeId = (MutableState) this.firstArg;
                MutableState safeName = (MutableState) this.secondArg;
                MutableState local = (MutableState) this.thirdArg;
                // thirdArg is passed first, ahead of firstArg and secondArg.
                return MoreSettingsKt$DataScreen$2$3.applyLbsToggle((MutableState) local, safeId, safeName, useLbs);
            case 4:
                Composer m2 = (Composer) obj;
                return BarCameraKt.registerTiltSensor((Context) this.secondArg, (View) this.firstArg, (MutableState) this.thirdArg, m2);
            case 5:
                Composer m3 = (Composer) obj;
                return BarCameraKt.disposeAnalyzer((ExecutorService) this.firstArg, (LiveAnalyzer) this.secondArg, (MutableState) this.thirdArg, m3);
            case 6:
                ProposalItem it2 = (ProposalItem) obj;
                return HealthInboxKt.saveEditedItem((Context) this.secondArg, (Proposal) this.firstArg, (MutableState) this.thirdArg, it2);
            case 7:
                HealthData cur = (HealthData) obj;
                return HealthLabsKt.withRangeOverride((String) this.firstArg, (MutableState) this.thirdArg, (MutableState) this.secondArg, cur);
            case 8:
                Uri uri = (Uri) obj;
                Context context = (Context) this.secondArg;
                ActionListener listener = (ActionListener) this.firstArg;
                return HealthLabsKt.exportBackup(context, listener, (MutableState) this.thirdArg, uri);
            case 9:
                Uri uri2 = (Uri) obj;
                MutableState caseSet = (MutableState) this.thirdArg;
                ProgramState programState = (ProgramState) this.firstArg;
                Context context2 = (Context) this.secondArg;
                return HealthMainKt.onVialLabelPhoto(programState, context2, caseSet, uri2);
            case 10:
                // The Boolean argument is unboxed and passed last, after the Context, state and
                // export target.
                boolean granted = ((Boolean) obj).booleanValue();
                MutableState caseSet2 = (MutableState) this.thirdArg;
                ExportTarget target = (ExportTarget) this.firstArg;
                Context context3 = (Context) this.secondArg;
                return PhotosKt.launchCameraIfGranted(context3, caseSet2, target, granted);
            case 11:
                // Only this case casts the argument straight into the call, as a String.
                return PlansScreenKt.onRestSecChanged((Function1) this.firstArg, (PlanSet) this.secondArg, (MutableState) this.thirdArg, (String) obj);
            case 12:
                List barcodes = (List) obj;
                return SupplementsKt.onBarcodesDetected((AtomicBoolean) this.firstArg, (PreviewView) this.thirdArg, (Function1) this.secondArg, barcodes);
            default:
                ColumnScope items2 = (ColumnScope) obj;
                MutableState safeId2 = (MutableState) this.thirdArg;
                ActionListener listener2 = (ActionListener) this.secondArg;
                List workouts = (List) this.firstArg;
                // Any caseId outside 0 to 12 lands here; firstArg must be the List of items to
                // build.
                return TrashScreenKt.buildItems(workouts, listener2, safeId2, items2);
        }
    }
}
