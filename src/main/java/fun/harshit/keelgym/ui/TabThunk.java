/*
 * Binds a long and a j0_2 holder to one of three click handlers, two from CyclesTab and one from
 * the nutrition TodayTab, and calls it with both values when invoked.
 */
package fun.harshit.keelgym.ui;

import B4.Function0;
import W.j0_2;

public final class TabThunk implements Function0 {
    /**
     * 0 and 1 pick the two CyclesTab handlers; any other value picks the TodayTab one.
     */
    public final int kind;
    public final long amount;
    public final j0_2 state;

    /**
     * amount comes first and kind last.
     */
    public TabThunk(long amount, j0_2 mutableState, int i) {
        this.kind = i;
        this.amount = amount;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                return HealthMainKt$CyclesTab$1$1$1.onClick(this.amount, this.state);
            }
            case 1: {
                return HealthMainKt$CyclesTab$1$1$4.onClick(this.amount, this.state);
            }
            default: {
                return NutritionKt$TodayTab$2$1$3.onClick(this.amount, this.state);
            }
        }
    }
}
