/*
 * Captures an index and a state object so a no-argument invoke can run one of two analytics
 * callbacks chosen by the selector, each receiving both captured values.
 */
package fun.harshit.keelgym.ui.spec.analytics;

import W.j0_2;

public final class AnalyticsNoArgFunction implements B4.a_2 {
    public final int selector;
    public final int index;
    public final j0_2 state;

    public AnalyticsNoArgFunction(int index, j0_2 state, int selector) {
        this.selector = selector;
        this.index = index;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (selector) {
            case 0:
                return TrendsScreenKt$ExerciseTrendDetail$1$1$2$1$1.selectSetup(index, state);
            // Any selector other than 0, such as 1 or -3, falls to this branch.
            default:
                return VolumeScreenKt$VolumeContent$1$1$5$1.selectChoice(index, state);
        }
    }
}
