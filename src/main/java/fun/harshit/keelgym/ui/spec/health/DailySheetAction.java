/*
 * Holds one of two index-based actions. The constructor that is used fixes kind, and invoke()
 * casts value back to the type that constructor stored.
 */
package fun.harshit.keelgym.ui.spec.health;

import B4.a_2;

import W.j0_2;

import g0.v_2;

public final class DailySheetAction implements a_2 {
    public final int kind;
    public final int index;
    /**
     * Holds a j0_2 when kind is 0 and a v_2 when kind is 1. The casts in invoke() depend on this
     * pairing, which only the two constructors set up.
     */
    public final Object value;

    public DailySheetAction(int index, j0_2 state) {
        this.kind = 0;
        this.index = index;
        this.value = state;
    }

    public DailySheetAction(v_2 source, int index) {
        this.kind = 1;
        this.value = source;
        this.index = index;
    }

    @Override
    public Object invoke() {
        switch (this.kind) {
            case 0 -> {
                return EnergySelector.selectEnergy(this.index, (j0_2) this.value);
            }
            default -> {
                return PainEntryActions.removePainAt((v_2) this.value, this.index);
            }
        }
    }
}
