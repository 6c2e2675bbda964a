/*
 * Bundles everything one capture-review callback needs, so it can run later with no arguments. The
 * constructor stores a rep segment, its capture and analysis, the listener, the capture store, an
 * Android context, a mutable state and a dialog state. invoke hands all eight to one of three
 * static handlers, chosen by kind. No field changes after construction, so every call on one
 * instance passes the same objects to the same handler.
 */
package fun.harshit.keelgym.ui;

import runtime.DialogState;
import runtime.MutableState;

import android.content.Context;

import fun.harshit.keelgym.capture.CaptureStore;
import fun.harshit.keelgym.capture.MovementAnalysis;
import fun.harshit.keelgym.capture.MovementCapture;
import fun.harshit.keelgym.capture.RepSegment;

import app.ui.ActionListener;

import functions.Function0;

/**
 * Implements Function0, so callers see only invoke(). The fields are final and public, and the
 * only logic is the dispatch on kind.
 */
public final class CaptureReviewAction implements Function0 {
    public final int kind;
    public final MovementAnalysis analysis;
    public final MovementCapture capture;
    public final ActionListener host;
    public final RepSegment segment;
    public final Context context;
    public final MutableState state;
    public final DialogState flow;
    public final CaptureStore store;

    public CaptureReviewAction(RepSegment repSegment, ActionListener actionListener, CaptureStore captureStore, Context context, MovementCapture movementCapture, MutableState mutableState, DialogState dialogState, MovementAnalysis movementAnalysis, int kind) {
        this.kind = kind;
        this.analysis = movementAnalysis;
        this.capture = movementCapture;
        this.segment = repSegment;
        this.host = actionListener;
        this.store = captureStore;
        this.context = context;
        this.state = mutableState;
        this.flow = dialogState;
    }

    @Override
    public final Object invoke() {
        // Kind 0 goes to markFull and kind 1 goes to markPartial. All three targets take the same
        // eight arguments in the same order, so a new outcome needs only a new case.
        switch (this.kind) {
            case 0:
                return CaptureReviewKt$CaptureReview$2$4$2$3.markFull(this.analysis, this.capture, this.segment, this.host, this.store, this.context, this.state, this.flow);
            case 1:
                return CaptureReviewKt$CaptureReview$2$4$2$3.markPartial(this.analysis, this.capture, this.segment, this.host, this.store, this.context, this.state, this.flow);
            // Every kind other than 0 or 1 lands here, including negatives. For example, kind 7
            // still reaches markDiscarded instead of throwing.
            default:
                return CaptureReviewKt$CaptureReview$2$4$2$3.markDiscarded(this.analysis, this.capture, this.segment, this.host, this.store, this.context, this.state, this.flow);
        }
    }
}
