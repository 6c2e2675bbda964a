/*
 * Turns an index and a state holder into a no-argument action chosen by selector: 0 calls
 * selectIndex for the quick panel, 1 invokeSelectDay for the start pane, 2 setRir, and any other
 * value setPain, each with the index first and the holder second.
 */
package fun.harshit.keelgym.ui.spec.logging;

import runtime.MutableState;

public final class IndexedActionCall implements functions.Function0 {
    // Picks which call invoke() makes.
    public final int variant;
    public final int index;
    public final MutableState holder;

    /**
     * The selector is the last parameter, after the index and holder.
     */
    public IndexedActionCall(int n, MutableState mutableState, int n2) {
        this.variant = n2;
        this.index = n;
        this.holder = mutableState;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0: {
                return LoggingPartsKt$QuickPanel$1$2.selectIndex(this.index, this.holder);
            }
            case 1: {
                return LoggingScreenKt$StartPane$1$1$3$1$1.invokeSelectDay(this.index, this.holder);
            }
            case 2: {
                return SetSheetKt$SetSheet$3$1$8$2.setRir(this.index, this.holder);
            }
            default: 
        }
        return SetSheetKt$SetSheet$3$1$8$3.setPain(this.index, this.holder);
    }
}
