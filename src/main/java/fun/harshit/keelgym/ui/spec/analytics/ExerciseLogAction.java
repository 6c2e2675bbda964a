/*
 * Two-argument content callback with kind set by which constructor is used. Kind 0 renders a state
 * pill from a String and a long; kind 1 renders an exercise prescription row from a long and an
 * ExercisePrescription.
 */
package fun.harshit.keelgym.ui.spec.analytics;

import W.o_2;

import fun.harshit.keelgym.model.ExercisePrescription;
import fun.harshit.keelgym.ui.spec.logging.LoggingPartsKt;

/**
 * Lambda implementations for analytics and logging composables.
 */
public final class ExerciseLogAction implements B4.e_2 {
    public final int kind;
    public final long key;
    public final Object label;
    public final int flags;

    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (this.kind) {
            case 0:
                // The long comes after the label here but before it in the prescription row,
                // following each target's parameter order.
                return AnalyticsCommonKt.StatePill((String) this.label, this.key, this.flags, (o_2) p0, ((Integer) p1).intValue());
            default:
                return LoggingPartsKt.ExercisePrescriptionRow(this.key, (ExercisePrescription) this.label, this.flags, (o_2) p0, ((Integer) p1).intValue());
        }
    }

    /**
     * The leading int is flags; the two constructors are told apart by parameter types, not by an
     * explicit kind.
     */
    public ExerciseLogAction(int i, String str, long j) {
        this.kind = 0;
        this.key = j;
        this.label = str;
        this.flags = i;
    }

    public ExerciseLogAction(long j, ExercisePrescription exercisePrescription, int i) {
        this.kind = 1;
        this.key = j;
        this.label = exercisePrescription;
        this.flags = i;
    }
}
