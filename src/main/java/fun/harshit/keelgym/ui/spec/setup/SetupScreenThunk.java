/*
 * Zero-argument callback holding two handles, a listener and three untyped values whose meaning
 * depends on branch. For branch 0 they are cast to VersionAction, GymModelStore and ProgramVersion
 * and passed with the others to runVersionAction. For any other branch they are cast to three
 * state holders for loadStartingProgram.
 */
package fun.harshit.keelgym.ui.spec.setup;

import B4.a_2;

import S4.c_2;

import W.j0_2;

import app.ui.ActionListener;

import fun.harshit.keelgym.logic.spec.setup.VersionAction;
import fun.harshit.keelgym.model.GymModelStore;
import fun.harshit.keelgym.model.ProgramVersion;

// Several lambda bodies share this class; `branch` selects the one to run.
public final class SetupScreenThunk implements a_2 {
    public final int branch;
    
    public final c_2 context;

    public final j0_2 action;

    public final ActionListener artwork;

    public final Object user;

    public final Object rect;

    public final Object state;

    public SetupScreenThunk(c_2 context, j0_2 action, Object rect, Object state, 
                       Object user, ActionListener artwork, int branch) {
        this.branch = branch;
        this.context = context;
        this.action = action;
        this.rect = rect;
        this.state = state;
        this.user = user;
        this.artwork = artwork;
    }

    @Override
    public final Object invoke() {
        switch (branch) {
            case 0:
            // The casts run in the order rect, state, user; a value of the wrong type for the
            // chosen branch throws ClassCastException here.
            return ProgramScreensKt.runVersionAction(this.context, this.action, (VersionAction) this.rect, 
            (GymModelStore) this.state, (ProgramVersion) this.user, this.artwork);
    
            default:
            return SpecSetupScreenKt.loadStartingProgram(this.context, this.action, 
            (j0_2) this.rect, (j0_2) this.state, 
            (j0_2) this.user, this.artwork);
        }
    }
}
