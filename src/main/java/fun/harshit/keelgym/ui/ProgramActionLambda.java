/*
 * Binds a Program and a j0_2 into a no-argument a_2 whose invoke passes both to one of five
 * handlers chosen by kind. Kinds 0 and 3 both call a method named selectProgramMode, but on
 * different classes. Kind 1 calls confirmStart and kind 2 calls deleteProgram. Any other kind
 * calls the TodayScreen confirmStartProgram.
 */
package fun.harshit.keelgym.ui;

import fun.harshit.keelgym.logic.Program;

import W.j0_2;

import B4.a_2;

public final class ProgramActionLambda implements a_2 {
    public final int kind;
    public final Program program;
    public final j0_2 state;

    public ProgramActionLambda(Program program, j0_2 state, int kind) {
        this.kind = kind;
        this.program = program;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return PlansScreenKt$PlansScreen$6$1$2$1.selectProgramMode(this.program, this.state);
            case 1:
                return PlansScreenKt$PlansScreen$6$1$2$1.confirmStart(this.program, this.state);
            case 2:
                return PlansScreenKt$PlansScreen$6$1$5.deleteProgram(this.program, this.state);
            // Same method name as kind 0 but on PlansScreenKt$PlansScreen$6$1$5$1, so kinds 0 and
            // 3 are not interchangeable.
            case 3:
                return PlansScreenKt$PlansScreen$6$1$5$1.selectProgramMode(this.program, this.state);
            default:
                return TodayHistoryKt$TodayScreen$1$1$7$1.confirmStartProgram(this.program, this.state);
        }
    }
}
