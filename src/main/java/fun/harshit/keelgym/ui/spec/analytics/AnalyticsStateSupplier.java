/*
 * Holds one state object and a selector; invoke passes that state to the trends clear-selection
 * call when the selector is 0 and to the reset call for every other value.
 */
package fun.harshit.keelgym.ui.spec.analytics;

import W.j0_2;

public final class AnalyticsStateSupplier implements B4.a_2 {
    public final int selector;
    public final j0_2 state;

    public AnalyticsStateSupplier(int selector, j0_2 state) {
        this.selector = selector;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (selector) {
            case 0:
                return TrendsScreenKt$TrendsContent$3.clearSelection(state);
            default:
                return TrendsScreenKt.resetSelectedExercise(state);
        }
    }
}
