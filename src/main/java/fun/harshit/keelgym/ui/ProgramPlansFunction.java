/*
 * Captures a Program, a callback and an int, and when invoked with a Composer and an Integer
 * renders either the program editor or the start dialog for that Program. Both targets take the
 * same parameter list, so the two branches differ only in the function they call.
 */
package fun.harshit.keelgym.ui;

import B4.Function0;
import B4.Function2;
import W.Composer;
import fun.harshit.keelgym.logic.Program;

public final class ProgramPlansFunction implements Function2 {
    /**
     * 0 calls ProgramEditor; any other value calls StartProgramDialog.
     */
    public final int kind;
    public final Program program;
    public final Function0 callback;
    public final int index;

    /**
     * kind is the last parameter, after the three values the target receives.
     */
    public ProgramPlansFunction(Program program, Function0 callback, int i, int kind) {
        this.kind = kind;
        this.program = program;
        this.callback = callback;
        this.index = i;
    }

    @Override
    public final Object invoke(Object obj0, Object obj1) {
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) obj0;
                // A null second argument throws NullPointerException on unboxing.
                int numChanged = ((Integer) obj1).intValue();
                Program program = this.program;
                Function0 function0 = this.callback;
                int i = this.index;
                return PlansScreenKt.ProgramEditor(program, function0, i, composer, numChanged);
            }
            default: {
                Composer composer = (Composer) obj0;
                int numChanged = ((Integer) obj1).intValue();
                Program program = this.program;
                Function0 function0 = this.callback;
                int i = this.index;
                return PlansScreenKt.StartProgramDialog(program, function0, i, composer, numChanged);
            }
        }
    }
}
