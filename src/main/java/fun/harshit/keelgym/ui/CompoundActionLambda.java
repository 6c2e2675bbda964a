/*
 * Binds a Compound and a j0_2 into a no-argument a_2 whose invoke passes both to one of four
 * HealthMainKt$DosesTab$1$1$3$1 handlers chosen by kind. Kind 0 calls openCompoundEditor, 1 calls
 * addVial, and 2 calls addReminder; any other value calls logDose. The handler's result is
 * returned unchanged.
 */
package fun.harshit.keelgym.ui;

import fun.harshit.keelgym.health.Compound;

import W.j0_2;

import B4.a_2;

public final class CompoundActionLambda implements a_2 {
    public final int kind;
    public final Compound compound;
    public final j0_2 state;

    public CompoundActionLambda(Compound compound, j0_2 state, int kind) {
        this.kind = kind;
        this.compound = compound;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                Compound compound = this.compound;
                return HealthMainKt$DosesTab$1$1$3$1.openCompoundEditor(this.state, compound);
            }
            case 1: {
                Compound compound = this.compound;
                return HealthMainKt$DosesTab$1$1$3$1.addVial(this.state, compound);
            }
            case 2: {
                Compound compound = this.compound;
                return HealthMainKt$DosesTab$1$1$3$1.addReminder(this.state, compound);
            }
            // Any kind above 2 falls through to logDose, so a mistyped kind logs a dose instead of
            // raising an error.
            default: {
                Compound compound = this.compound;
                return HealthMainKt$DosesTab$1$1$3$1.logDose(this.state, compound);
            }
        }
    }
}
