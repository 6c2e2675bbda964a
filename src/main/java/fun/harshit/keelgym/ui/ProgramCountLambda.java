package fun.harshit.keelgym.ui;

import fun.harshit.keelgym.logic.Program;

import B4.a_2;

/**
 * Binds a Program into a no-argument a_2 whose invoke returns restoreRemovedProgram for kind 0 or
 * saveProgram for any other kind, both on PlansScreenKt$PlansScreen$6$1$5.
 */
public final class ProgramCountLambda implements a_2 {
    public final int kind;
    public final Program program;

    public ProgramCountLambda(Program program, int kind) {
        this.kind = kind;
        this.program = program;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return PlansScreenKt$PlansScreen$6$1$5.restoreRemovedProgram(this.program);
            // Every nonzero kind saves.
            default:
                return PlansScreenKt$PlansScreen$6$1$5.saveProgram(this.program);
        }
    }
}
