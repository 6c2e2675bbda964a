/*
 * Binds a Substance and a j0_2 state so invoke() can hand both to one of two selectors.
 */
package fun.harshit.keelgym.ui.spec.health;

import B4.a_2;

import W.j0_2;

import fun.harshit.keelgym.model.Substance;

public final class SubstanceContentAction implements a_2 {
    public final int kind;
    public final Substance substance;
    public final j0_2 state;

    public SubstanceContentAction(Substance substance, j0_2 state, int kind) {
        this.kind = kind;
        this.substance = substance;
        this.state = state;
    }

    @Override
    public Object invoke() {
        switch (this.kind) {
            case 0 -> {
                return SubstanceDetailSelector.selectDetail(this.substance, this.state);
            }
            // Only kind 0 uses SubstanceDetailSelector; all other values call
            // SubstancesTabKt.selectSubstance with the same two arguments.
            default -> {
                return SubstancesTabKt.selectSubstance(this.substance, this.state);
            }
        }
    }
}
