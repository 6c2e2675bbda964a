/*
 * Binds an a_2 action, an N1_2 and a j0_2 into a no-argument a_2 whose invoke calls
 * useAssistantVersion for kind 0 or removeAssistantProgram otherwise. Both calls take action,
 * program and state in that order. The two constructors take the same three arguments with action
 * and program swapped. That order alone decides the kind.
 */
package fun.harshit.keelgym.ui;

import app.ui.N1_2;

import W.j0_2;

import B4.a_2;

public final class ProgramEditorLambda implements a_2 {
    public final int kind;
    public final a_2 action;
    public final N1_2 program;
    public final j0_2 state;

    /**
     * Kind 0 constructor, with the N1_2 first.
     */
    public ProgramEditorLambda(N1_2 program, a_2 action, j0_2 state) {
        this.kind = 0;
        this.program = program;
        this.action = action;
        this.state = state;
    }

    /**
     * Kind 1 constructor, with the a_2 first; N1_2 and a_2 are distinct types, so the compiler
     * picks the overload by argument order.
     */
    public ProgramEditorLambda(a_2 action, N1_2 program, j0_2 state) {
        this.kind = 1;
        this.action = action;
        this.program = program;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                j0_2 state = this.state;
                N1_2 program = this.program;
                return PlansScreenKt$ProgramEditor$2$1$1$1.useAssistantVersion(this.action, program, state);
            }
            default: {
                j0_2 state = this.state;
                return PlansScreenKt$ProgramEditor$2$1$1$1.removeAssistantProgram(this.action, this.program, state);
            }
        }
    }
}
