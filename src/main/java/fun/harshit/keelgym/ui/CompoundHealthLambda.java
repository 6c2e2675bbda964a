/*
 * Wraps a Compound as a one-argument c_2 that casts its argument to HealthData and returns the
 * result of acceptCompound for kind 0, or of HealthMainKt.withoutCompound for every other kind.
 */
package fun.harshit.keelgym.ui;

import fun.harshit.keelgym.health.Compound;
import fun.harshit.keelgym.health.HealthData;

import B4.c_2;

public final class CompoundHealthLambda implements c_2 {
    public final int kind;
    public final Compound compound;

    public CompoundHealthLambda(Compound compound, int kind) {
        this.kind = kind;
        this.compound = compound;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.kind) {
            case 0:
                return HealthMainKt$DosesTab$1$1$3$1.acceptCompound(this.compound, (HealthData) value);
            default:
                // A non-HealthData argument throws ClassCastException in either branch.
                return HealthMainKt.withoutCompound(this.compound, (HealthData) value);
        }
    }
}
