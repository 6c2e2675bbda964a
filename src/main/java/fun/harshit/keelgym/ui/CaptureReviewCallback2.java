/*
 * Wraps one of six capture-review share actions in a no-argument callback that a UI element can
 * run later. Both constructors store the same eight collaborators: a progress state, a busy flag,
 * a coroutine scope, two mutable states, an action listener, a context and a follow-up function.
 * invoke() passes all eight, in one fixed order, to the static CaptureReviewKt$CaptureReview$4
 * method that caseId picks. Nothing is computed here; all of the behaviour lives in those share
 * methods.
 */
package fun.harshit.keelgym.ui;

import android.content.Context;

import functions.Function0;

import coroutines.CoroutineScope;

import app.ui.ActionListener;

import runtime.MutableState;
import runtime.ProgressState;

import java.util.concurrent.atomic.AtomicBoolean;

// Several merged capture-review actions; caseId selects which one runs.
public final class CaptureReviewCallback2 implements Function0 {
    /**
     * Values 0 to 4 select key frames, GIF, PSD, ORA and ZIP in that order; any other value,
     * including negatives, falls through to the analysis-picture share.
     */
    public final int caseId;
    public final ProgressState review;
    /**
     * The same AtomicBoolean instance is handed to the share method, so callbacks built around one
     * flag observe and change a single shared value.
     */
    public final AtomicBoolean busyFlag;
    public final CoroutineScope source;
    public final MutableState onDone;
    public final ActionListener workout;
    public final Context context;
    public final Function0 nextAction;
    public final MutableState onCancel;

    public CaptureReviewCallback2(AtomicBoolean atomicBoolean, CoroutineScope coroutineScope, MutableState mutableState, ProgressState progressState, ActionListener actionListener, Context context, Function0 function0, MutableState mutableState2, int i) {
        this.caseId = i;
        this.busyFlag = atomicBoolean;
        this.source = coroutineScope;
        this.onDone = mutableState;
        this.review = progressState;
        this.workout = actionListener;
        this.context = context;
        this.nextAction = function0;
        this.onCancel = mutableState2;
    }

    /**
     * Always builds the GIF share (case 1). Its parameters come in a different order from the
     * first constructor, but mutableState still lands in onDone and mutableState2 in onCancel, so
     * callers must keep that pairing.
     */
    public CaptureReviewCallback2(Function0 function0, CoroutineScope coroutineScope, ProgressState progressState, MutableState mutableState, MutableState mutableState2, Context context, ActionListener actionListener, AtomicBoolean atomicBoolean) {
        this.caseId = 1;
        this.review = progressState;
        this.busyFlag = atomicBoolean;
        this.source = coroutineScope;
        this.onDone = mutableState;
        this.workout = actionListener;
        this.context = context;
        this.nextAction = function0;
        this.onCancel = mutableState2;
    }

    @Override
    public final Object invoke() {
        // Every branch passes nextAction, source, review, onDone, onCancel, context, workout and
        // busyFlag in the same order, so a new share target only needs a new case.
        switch (this.caseId) {
            case 0:
                return CaptureReviewKt$CaptureReview$4.shareKeyFrames(this.nextAction, this.source, this.review, this.onDone, this.onCancel, this.context, this.workout, this.busyFlag);
            case 1:
                // Copying the fields into locals changes nothing; the call receives the same
                // values as every other case.
                ProgressState review = this.review;
                AtomicBoolean atomicBoolean = this.busyFlag;
                CoroutineScope source = this.source;
                MutableState mutableState = this.onDone;
                return CaptureReviewKt$CaptureReview$4.shareGif(this.nextAction, source, review, mutableState, this.onCancel, this.context, this.workout, atomicBoolean);
            case 2:
                return CaptureReviewKt$CaptureReview$4.sharePsd(this.nextAction, this.source, this.review, this.onDone, this.onCancel, this.context, this.workout, this.busyFlag);
            case 3:
                return CaptureReviewKt$CaptureReview$4.shareOraFile(this.nextAction, this.source, this.review, this.onDone, this.onCancel, this.context, this.workout, this.busyFlag);
            case 4:
                return CaptureReviewKt$CaptureReview$4.shareZip(this.nextAction, this.source, this.review, this.onDone, this.onCancel, this.context, this.workout, this.busyFlag);
            default:
                return CaptureReviewKt$CaptureReview$4.shareAnalysisPicture(this.nextAction, this.source, this.review, this.onDone, this.onCancel, this.context, this.workout, this.busyFlag);
        }
    }
}
