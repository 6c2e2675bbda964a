/*
 * Holds one Vital and, given a HealthData value on invoke, returns the result of
 * HealthLabsKt$VitalsTab$1$1$6.withoutVital for kind 0, or withVital for any other kind.
 */
package fun.harshit.keelgym.ui;

import fun.harshit.keelgym.health.HealthData;
import fun.harshit.keelgym.health.Vital;

public final class VitalDataCallback implements B4.c_2 {
    public final int kind;
    public final Vital vital;

    public VitalDataCallback(Vital vital, int i) {
        this.kind = i;
        this.vital = vital;
    }

    /**
     * Both branches cast the argument to HealthData, so a non-null value of another type fails
     * before the Vital is used.
     */
    @Override // B4.c_2
    public final Object invoke(Object object) {
        Object withoutVital;
        int i = this.kind;
        Vital vital = this.vital;
        switch (i) {
            case 0:
                HealthData healthData = (HealthData) object;
                withoutVital = HealthLabsKt$VitalsTab$1$1$6.withoutVital(vital, healthData);
                return withoutVital;
            default:
                HealthData healthData2 = (HealthData) object;
                withoutVital = HealthLabsKt$VitalsTab$1$1$6.withVital(vital, healthData2);
                return withoutVital;
        }
    }
}
