/*
 * Supplies a fresh value on each invoke(): kind 0 creates the substance selection state, and any
 * other kind creates the wellbeing page-size state.
 */
package fun.harshit.keelgym.ui.spec.health;

import B4.a_2;

public final class TabContentSupplier implements a_2 {
    public final int kind;

    public TabContentSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (this.kind) {
            case 0 -> {
                return SubstancesTabKt.createSelectionState();
            }
            default -> {
                return WellbeingTabKt.newPageSizeState();
            }
        }
    }
}
