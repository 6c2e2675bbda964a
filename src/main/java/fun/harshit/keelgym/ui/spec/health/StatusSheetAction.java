/*
 * Pairs one selectable value with a j0_2 state, so invoke() can pass the choice to the matching
 * prescription, category or substance-status selector.
 */
package fun.harshit.keelgym.ui.spec.health;

import B4.a_2;

import W.j0_2;

import fun.harshit.keelgym.model.PrescriptionStatus;
import fun.harshit.keelgym.model.SubstanceStatus;

public final class StatusSheetAction implements a_2 {
    public final int kind;
    /**
     * A PrescriptionStatus for kind 0, a String for kind 1 and a SubstanceStatus for any other
     * kind.
     */
    public final Object value;
    public final j0_2 state;

    public StatusSheetAction(Object value, j0_2 state, int kind) {
        this.kind = kind;
        this.value = value;
        this.state = state;
    }

    @Override
    public Object invoke() {
        switch (this.kind) {
            case 0 -> {
                return PrescriptionSelector.selectPrescription((PrescriptionStatus) this.value, this.state);
            }
            case 1 -> {
                // CategorySelector takes the state first and the value second, the reverse of the
                // other two selectors.
                return CategorySelector.selectCategory(this.state, (String) this.value);
            }
            default -> {
                return SubstanceStatusSelector.selectStatus((SubstanceStatus) this.value, this.state);
            }
        }
    }
}
