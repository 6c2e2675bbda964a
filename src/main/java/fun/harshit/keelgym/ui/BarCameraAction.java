/*
 * Bundles the eighteen values one recording control needs and, when invoked with no arguments,
 * hands all of them to either the countdown start routine or the recording finish routine, picked
 * by variant. Both routines receive the same values in the same order, so one instance shape
 * serves both actions. Every field is final, so an instance calls the same routine with the same
 * lists and states on each invocation. The lists are held by reference, so changes other code
 * makes to them are seen on the next call.
 */
package fun.harshit.keelgym.ui;

import W.g0_2;

import android.content.Context;

import fun.harshit.keelgym.logic.BarSetting;
import fun.harshit.keelgym.logic.Lift;

import java.util.ArrayList;

public final class BarCameraAction implements B4.Function0 {
    // Index of the lambda body that invoke() dispatches to.
    public final int variant;
    public final W.j0_2 action;
    public final ArrayList bestAim;
    public final ArrayList calibAll;
    public final Context context;
    public final M4.D_2 ctx;
    public final g0_2 dialog;
    public final ArrayList firstCircle;
    public final W.j0_2 getCampath;
    public final Lift lift;
    public final B4.Function2 onSaved;
    public final ArrayList paths;
    public final W.j0_2 phase;
    public final BarSetting setting;
    public final W.j0_2 status;
    public final W.j0_2 svScale;
    public final W.j0_2 tech;
    public final W.j0_2 videoSize;
    public final W.j0_2 videoUri;

    /**
     * Parameter names differ from some field names (scope goes to ctx, dialogState to dialog,
     * barSetting to setting), and variant comes last rather than first.
     */
    public BarCameraAction(M4.D_2 scope, g0_2 dialogState, W.j0_2 tech, W.j0_2 videoUri, W.j0_2 phase, Context context, ArrayList firstCircle, ArrayList bestAim, ArrayList calibAll, ArrayList paths, W.j0_2 getCampath, W.j0_2 svScale, W.j0_2 videoSize, Lift lift, BarSetting barSetting, B4.Function2 onSaved, W.j0_2 action, W.j0_2 status, int variant) {
        this.variant = variant;
        this.ctx = scope;
        this.dialog = dialogState;
        this.tech = tech;
        this.videoUri = videoUri;
        this.phase = phase;
        this.context = context;
        this.firstCircle = firstCircle;
        this.bestAim = bestAim;
        this.calibAll = calibAll;
        this.paths = paths;
        this.getCampath = getCampath;
        this.svScale = svScale;
        this.videoSize = videoSize;
        this.lift = lift;
        this.setting = barSetting;
        this.onSaved = onSaved;
        this.action = action;
        this.status = status;
    }

    @Override // B4.Function0
    public final Object invoke() {
        // Variant 0 starts the countdown; any other value, not only 1, finishes the recording.
        switch (this.variant) {
            case 0:
                return BarCameraKt.startCountdown(this.ctx, this.dialog, this.tech, this.videoUri, this.phase, this.context, this.firstCircle, this.bestAim, this.calibAll, this.paths, this.getCampath, this.svScale, this.videoSize, this.lift, this.setting, this.onSaved, this.action, this.status);
            default:
                return BarCameraKt.finishRecording(this.ctx, this.dialog, this.tech, this.videoUri, this.phase, this.context, this.firstCircle, this.bestAim, this.calibAll, this.paths, this.getCampath, this.svScale, this.videoSize, this.lift, this.setting, this.onSaved, this.action, this.status);
        }
    }
}
