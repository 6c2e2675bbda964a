/*
 * Renders one of three setup sections when called with a Composer and changed flags. The stored
 * function and index are forwarded unchanged, and mode decides the target. Mode 0 draws the
 * baselines screen and mode 1 the equipment screen; any other mode draws the store gate content.
 */
package fun.harshit.keelgym.ui.spec.setup;

import kotlin.Function;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;

public final class SetupSectionHost implements Function2 {
    public final int mode;
    /**
     * Held as the general Function type because the branches need different arities: Function0 in
     * modes 0 and 1, Function2 in the default branch.
     */
    public final Function basis;
    public final int index;

    public SetupSectionHost(Function basis, int index, int mode) {
        this.mode = mode;
        this.basis = basis;
        this.index = index;
    }

    /**
     * A mismatched function arity for the chosen mode throws ClassCastException here, not when the
     * instance is built.
     */
    @Override
    public final Object invoke(Object type, Object token) {
        Composer composer$this$invokeBaselinesScreen = null;
        switch (mode) {
            case 0 -> {
                composer$this$invokeBaselinesScreen = (Composer) type;
                final int changedFlags = ((Integer) token).intValue();
                return BaselinesScreenKt.invokeBaselinesScreen((Function0) basis, index, composer$this$invokeBaselinesScreen, changedFlags);
            }
            case 1 -> {
                composer$this$invokeBaselinesScreen = (Composer) type;
                final int changedFlags = ((Integer) token).intValue();
                return EquipmentScreenKt.showEquipmentScreen((Function0) basis, index, composer$this$invokeBaselinesScreen, changedFlags);
            }
            default -> {
                composer$this$invokeBaselinesScreen = (Composer) type;
                final int changedFlags = ((Integer) token).intValue();
                return SetupCommonKt.storeGateContent((Function2) basis, index, composer$this$invokeBaselinesScreen, changedFlags);
            }
        }
    }
}
