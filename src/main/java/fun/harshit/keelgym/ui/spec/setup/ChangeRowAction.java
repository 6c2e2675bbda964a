/*
 * Zero-argument callback that changes a row's set count: branch 0 hands the stored map, row and
 * state holder to decrementSets, any other branch hands them to incrementSets, and invoke returns
 * whatever that call returns.
 */
package fun.harshit.keelgym.ui.spec.setup;

import B4.a_2;

import W.j0_2;

import fun.harshit.keelgym.logic.spec.setup.ChangeRow;

import java.util.Map;

// Several lambda bodies share this class; `branch` selects the one to run.
public final class ChangeRowAction implements a_2 {
    /**
     * Zero selects decrementSets; every other value, not just 1, selects incrementSets.
     */
    public final int branch;

    public final Map id;

    public final ChangeRow rect;

    public final j0_2 state;

    public ChangeRowAction(Map id, ChangeRow rect, j0_2 state, int branch) {
        this.branch = branch;
        this.id = id;
        this.rect = rect;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (branch) {
            case 0:
            return ProgramScreensKt$ProgramReviewScreen$4$1$3$1$2.decrementSets(this.id, (ChangeRow) this.rect, (j0_2) this.state);

            default:
            return ProgramScreensKt$ProgramReviewScreen$4$1$3$1$2.incrementSets(this.id, (ChangeRow) this.rect, (j0_2) this.state);
        }
    }
}
