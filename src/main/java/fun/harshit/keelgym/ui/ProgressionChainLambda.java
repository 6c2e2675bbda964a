/*
 * Binds a c_2 source, a Progression and a j0_2 into a one-argument c_2 that treats its argument as
 * text and passes all four to PlansScreenKt. Kind 0 calls setTrainingMax and any other kind calls
 * setProgressionScript.
 */
package fun.harshit.keelgym.ui;

import fun.harshit.keelgym.logic.Progression;

import W.j0_2;

import B4.c_2;

public final class ProgressionChainLambda implements c_2 {
    public final int kind;
    public final c_2 source;
    public final Progression progression;
    public final j0_2 state;

    public ProgressionChainLambda(c_2 source, Progression progression, j0_2 state, int kind) {
        this.kind = kind;
        this.source = source;
        this.progression = progression;
        this.state = state;
    }

    @Override
    public final Object invoke(Object value) {
        int kind = this.kind;
        // The cast happens before the switch, so a non-String argument throws for every kind; a
        // null passes the cast and reaches the handler as null.
        String text = (String) value;
        switch (kind) {
            case 0:
                return PlansScreenKt.setTrainingMax(this.source, this.progression, this.state, text);
            default:
                return PlansScreenKt.setProgressionScript(this.source, this.progression, this.state, text);
        }
    }
}
