/*
 * Captures a Substance, an a_2 and an int. Each two-argument invoke() then calls one of three
 * SubstancesTabKt functions with those captures plus the o_2 and Integer it receives. kind picks
 * the function: 0 the edit sheet, 1 the schedule dialog and anything else the log-intake sheet.
 */
package fun.harshit.keelgym.ui.spec.health;

import B4.a_2;
import B4.e_2;

import W.o_2;

import fun.harshit.keelgym.model.Substance;

public final class SubstanceIntakeAction implements e_2 {
    public final int kind;
    public final Substance substance;
    public final a_2 action;
    public final int index;

    public SubstanceIntakeAction(Substance substance, a_2 action, int index, int kind) {
        this.kind = kind;
        this.substance = substance;
        this.action = action;
        this.index = index;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        int kind = this.kind;
        o_2 composer = (o_2) p1;
        // p2 must be a non-null Integer. It is unboxed before the switch, so a bad value fails for
        // every kind.
        int changed = (Integer) p2;
        switch (kind) {
            case 0 -> {
                return SubstancesTabKt.composeSubstanceEditSheet(this.substance, this.action, this.index, composer, changed);
            }
            case 1 -> {
                return SubstancesTabKt.composeScheduleDialog(this.substance, this.action, this.index, composer, changed);
            }
            default -> {
                return SubstancesTabKt.composeLogIntakeSheet(this.substance, this.action, this.index, composer, changed);
            }
        }
    }
}
