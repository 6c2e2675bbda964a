/*
 * Wraps a Dose as a one-argument c_2 that casts its argument to HealthData and returns the result
 * of withDoseRemoved for kind 0, or of withoutDose for every other kind.
 */
package fun.harshit.keelgym.ui;

import fun.harshit.keelgym.health.Dose;
import fun.harshit.keelgym.health.HealthData;

import B4.c_2;

public final class DoseHealthLambda implements c_2 {
    public final int kind;
    public final Dose dose;

    public DoseHealthLambda(Dose dose, int kind) {
        this.kind = kind;
        this.dose = dose;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.kind) {
            case 0:
                return HealthMainKt$DosesTab$1$1$7.withDoseRemoved(this.dose, (HealthData) value);
            // Both branches need a HealthData argument; anything else throws ClassCastException.
            default:
                return HealthMainKt$DosesTab$1$1$7.withoutDose(this.dose, (HealthData) value);
        }
    }
}
