/*
 * Selects a load basis on one of two editors through a shared no-argument callback. Mode 0 routes
 * the captured basis and state holder to the baseline sheet, and any other mode routes them to the
 * equipment editor. The handler's result is returned unchanged.
 */
package fun.harshit.keelgym.ui.spec.setup;

import kotlin.jvm.functions.Function0;

import W.j0_2;

import fun.harshit.keelgym.model.LoadBasis;

public final class LoadBasisThunk implements Function0 {
    public final int mode;
    public final LoadBasis basis;
    public final j0_2 state;

    public LoadBasisThunk(LoadBasis basis, j0_2 state, int mode) {
        this.mode = mode;
        this.basis = basis;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        return switch (mode) {
            case 0 -> {
                yield BaselinesScreenKt$AddBaselineSheet$1$1$3$1.selectLoadBasis(basis, state);
            }
            // Any non-zero mode, including negatives, takes this path.
            default -> {
                yield EquipmentScreenKt$EquipmentEditor$1$1$4$1.selectBasis(basis, state);
            }
        };
    }
}
