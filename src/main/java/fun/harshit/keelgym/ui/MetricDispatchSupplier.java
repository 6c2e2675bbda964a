/*
 * Holds a BodyMetric and a code, and when invoked passes the metric to editMetric for code 0 or to
 * deleteMetric for any other code.
 */
package fun.harshit.keelgym.ui;

import fun.harshit.keelgym.logic.BodyMetric;

public final class MetricDispatchSupplier implements B4.a_2 {
    public final int kind;
    public final BodyMetric metric;

    public MetricDispatchSupplier(BodyMetric bodyMetric, int kind) {
        this.kind = kind;
        this.metric = bodyMetric;
    }

    @Override
    public final Object invoke() {
        // Only 0 is tested, so 1, negatives and larger values all take the delete branch.
        switch (this.kind) {
            case 0:
                return ExercisesProgressKt$ProgressScreen$1$1$4$1.editMetric(this.metric);
            default:
                return ExercisesProgressKt$ProgressScreen$1$1$4$1.deleteMetric(this.metric);
        }
    }
}
