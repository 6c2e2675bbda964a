/*
 * Routes one incoming argument, together with a single captured object, to one of four analytics
 * screen calls; the selector fixes both how the captured object is cast and what type the argument
 * must be.
 */
package fun.harshit.keelgym.ui.spec.analytics;

import D.y_2;

import W.j0_2;

import fun.harshit.keelgym.logic.spec.analytics.ReviewResult;

/**
 * One-argument callbacks of the analytics screens. The selector picks which callback
 * runs against the captured argument.
 */
public final class AnalyticsSwitchFunction1 implements B4.c_2 {
    public final int selector;
    public final Object capturedArg;

    public AnalyticsSwitchFunction1(Object capturedArg, int selector) {
        this.selector = selector;
        this.capturedArg = capturedArg;
    }

    @Override
    public final Object invoke(Object arg) {
        Object obj = capturedArg;
        switch (selector) {
            case 0:
                // Unboxing a null Boolean here throws NullPointerException, so the argument must
                // be a non-null Boolean.
                boolean enabled = ((Boolean) arg);
                return TrendsScreenKt$ExerciseTrendDetail$1$1$10.setEstimateEnabled(
                        (j0_2) obj, enabled);
            case 1:
                String mode = (String) arg;
                return VolumeScreenKt$VolumeContent$1$1$1.setMode((j0_2) obj, mode);
            case 2:
                String tab = (String) arg;
                return AnalyticsHubKt.selectTab((j0_2) obj, tab);
            default:
                // Selector 3, any larger value or any negative value lands here, where the
                // captured object must be a ReviewResult rather than a j0_2.
                y_2 scope = (y_2) arg;
                return ReviewScreenKt.buildReviewContent((ReviewResult) obj, scope);
        }
    }
}
