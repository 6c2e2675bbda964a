/*
 * Combines a Context, a callback and one MutableState into a no-argument action for dialog
 * buttons. invoke() passes all three to the helper that caseId selects, covering lab panels,
 * cycles, vials and workouts, and the state always goes last.
 */
package fun.harshit.keelgym.ui;

import android.content.Context;

import functions.Function0;

import runtime.MutableState;

// Several merged dialog actions; caseId selects which one runs.
public final class ContextActionLambda implements Function0 {
    /**
     * 0 deletes a panel, 1 edits a cycle, 2 deletes a cycle and 3 confirms the vial dialog; any
     * other value runs the workout confirmation.
     */
    public final int caseId;
    public final Context context;
    public final Function0 action;
    public final MutableState state;

    public ContextActionLambda(Context context, Function0 function0, MutableState mutableState, int i) {
        this.caseId = i;
        this.context = context;
        this.action = function0;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        // Each case gives the state field its own local name, but they all hold the same single
        // reference.
        switch (this.caseId) {
            case 0:
                MutableState showDelete = this.state;
                return HealthLabsKt$PanelEditor$1.deletePanelAndDismiss(this.context, this.action, showDelete);
            case 1:
                MutableState showVialDialog = this.state;
                return HealthMainKt$CycleEditor$1.editAndDismiss(this.context, this.action, showVialDialog);
            case 2:
                MutableState showVialDialog2 = this.state;
                return HealthMainKt$CycleEditor$1.deleteAndDismiss(this.context, this.action, showVialDialog2);
            case 3:
                MutableState showVialDialog3 = this.state;
                return HealthMainKt$VialDialog$2.confirmVialDialog(this.context, this.action, showVialDialog3);
            default:
                MutableState showCancel = this.state;
                return WorkoutScreenKt.confirmWorkoutAction(this.context, this.action, showCancel);
        }
    }
}
