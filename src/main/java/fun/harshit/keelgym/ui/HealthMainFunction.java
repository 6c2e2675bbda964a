/*
 * Carries a compound, its health data, an action and an index. When invoked with a W.o_2 value and
 * an Integer, it passes all six values to HealthMainKt.showCompoundDialog for kind 0, or to
 * HealthMainKt.showLogDoseSheet for any other kind.
 */
package fun.harshit.keelgym.ui;

import fun.harshit.keelgym.health.Compound;
import fun.harshit.keelgym.health.HealthData;

public final class HealthMainFunction implements B4.e_2 {
    public final int kind;
    public final Compound compound;
    public final HealthData data;
    public final B4.a_2 onAction;
    public final int index;

    /**
     * The index comes before kind in the argument list; swapping two different values would change
     * which function invoke calls.
     */
    public HealthMainFunction(Compound compound, HealthData healthData, B4.a_2 function0, int i, int i2) {
        this.kind = i2;
        this.compound = compound;
        this.data = healthData;
        this.onAction = function0;
        this.index = i;
    }

    @Override // B4.e_2
    public final Object invoke(Object object, Object object2) {
        Object obj;
        int i = this.kind;
        W.o_2 composer2 = (W.o_2) object;
        int intValue = ((java.lang.Integer) object2).intValue();
        B4.a_2 function0 = this.onAction;
        int i2 = this.index;
        Compound compound = this.compound;
        HealthData healthData = this.data;
        switch (i) {
            case 0:
                obj = HealthMainKt.showCompoundDialog(compound, healthData, function0, i2, composer2, intValue);
                return obj;
            default:
                obj = HealthMainKt.showLogDoseSheet(compound, healthData, function0, i2, composer2, intValue);
                return obj;
        }
    }
}
