/*
 * Zero-argument callback that hands a VersionAction and a state holder to setPendingAction when
 * branch is 0 and to setPendingArchive otherwise, returning that call's result.
 */
package fun.harshit.keelgym.ui.spec.setup;

import B4.a_2;

import W.j0_2;

import fun.harshit.keelgym.logic.spec.setup.VersionAction;

// Several lambda bodies share this class; `branch` selects the one to run.
public final class VersionDetailAction implements a_2 {

    /**
     * Fixed at construction; only 0 is distinguished, so any nonzero value selects
     * setPendingArchive.
     */
    public final int branch;

    public final VersionAction artwork;

    public final j0_2 state;

    public VersionDetailAction(VersionAction artwork, j0_2 state, int branch) {
        this.branch = branch;
        this.artwork = artwork;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (branch) {
            case 0:
            return ProgramScreensKt$VersionDetailPane$5$1$5.setPendingAction(this.artwork, this.state);

            default:
            return ProgramScreensKt$VersionDetailPane$5$1$5.setPendingArchive(this.artwork, this.state);
        }
    }
}
