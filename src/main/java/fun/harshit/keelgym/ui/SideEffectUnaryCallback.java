/*
 * Adds or removes the captured side effect on the HealthData passed to invoke and returns whatever
 * the daily-log helper returns. kind 0 selects the removal path; any other value, not only 1,
 * selects the adding path. The argument is cast only when invoke runs.
 */
package fun.harshit.keelgym.ui;

import fun.harshit.keelgym.health.HealthData;
import fun.harshit.keelgym.health.SideEffect;

/*
 * Maps HealthData with a captured SideEffect; {@code kind} picks the lambda body.
 */
public final class SideEffectUnaryCallback implements B4.c_2 {

    public final int kind;

    public final SideEffect sideEffect;

    public SideEffectUnaryCallback(SideEffect sideEffect, int kind) {
        this.kind = kind;
        this.sideEffect = sideEffect;
    }

    @Override
    public final Object invoke(Object healthData) {
        return switch (this.kind) {
            case 0 -> HealthLabsKt$DailyLogTab$1$1$5.withoutEffect(
                    this.sideEffect, (HealthData) healthData);
            default -> HealthLabsKt$DailyLogTab$1$1$5.withEffect(
                    this.sideEffect, (HealthData) healthData);
        };
    }
}
