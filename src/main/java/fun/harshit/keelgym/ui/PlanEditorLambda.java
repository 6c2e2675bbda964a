/*
 * Binds an a_2 action and a j0_2 into a no-argument a_2 whose invoke forwards both to one editor
 * handler. Kind 0 calls saveProgramAndClose, 1 calls dismissDialog, and 2 calls saveTemplate. Any
 * other kind calls WorkoutScreenKt.dismissSummary.
 */
package fun.harshit.keelgym.ui;

import W.j0_2;

import B4.a_2;

public final class PlanEditorLambda implements a_2 {
    public final int kind;
    public final a_2 action;
    public final j0_2 state;

    public PlanEditorLambda(a_2 action, j0_2 state, int kind) {
        this.kind = kind;
        this.action = action;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return PlansScreenKt$ProgramEditor$1.saveProgramAndClose(this.action, this.state);
            case 1:
                return PlansScreenKt$ProgramEditor$2$1$1.dismissDialog(this.action, this.state);
            case 2:
                return PlansScreenKt$TemplateEditor$1.saveTemplate(this.action, this.state);
            // Kinds above 2 all reach dismissSummary.
            default:
                return WorkoutScreenKt.dismissSummary(this.action, this.state);
        }
    }
}
