/*
 * Holds a HealthData and a W.j0_2 state for a no-argument action. Mode 0 calls logSideEffect and
 * any other mode calls ensureLabsReminder, each passing the state before the data.
 */
package fun.harshit.keelgym.ui;

import fun.harshit.keelgym.health.HealthData;

public final class HealthDataLambda implements B4.a_2 {
    public final HealthData data;
    public final W.j0_2 state;
    public final int mode;

    public HealthDataLambda(HealthData healthData, W.j0_2 mutableState, int i) {
        this.mode = i;
        this.data = healthData;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                return HealthLabsKt$DailyLogTab$1$1$3.logSideEffect(this.state, this.data);
            default:
                return HealthLabsKt$LabsTab$1$1$3.ensureLabsReminder(this.state, this.data);
        }
    }
}
