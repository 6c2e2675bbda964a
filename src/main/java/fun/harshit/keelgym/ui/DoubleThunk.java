/*
 * Defers building a state value from one stored double. Kind 0 calls PickersKt.warmupWeightState,
 * kind 1 calls PickersKt.plateWeightState, and every other kind calls
 * HomeScreenKt.createWeightState, each with the same value.
 */
package fun.harshit.keelgym.ui;

import fun.harshit.keelgym.ui.tiles.HomeScreenKt;

public final class DoubleThunk implements B4.a_2 {
    public final int kind;
    public final double value;

    /**
     * The double comes first and kind second, the reverse of some neighbouring wrappers.
     */
    public DoubleThunk(double d, int i) {
        this.kind = i;
        this.value = d;
    }

    @Override // B4.a_2
    public final Object invoke() {
        Object createWeightState;
        int i = this.kind;
        double d = this.value;
        switch (i) {
            case 0:
                createWeightState = PickersKt.warmupWeightState(d);
                return createWeightState;
            case 1:
                createWeightState = PickersKt.plateWeightState(d);
                return createWeightState;
            default:
                createWeightState = HomeScreenKt.createWeightState(d);
                return createWeightState;
        }
    }
}
