/*
 * Holds a Context and a SideEffect for a no-argument action. Mode 0 calls deleteEffect and any
 * other mode calls removeEffect, both in HealthLabsKt$DailyLogTab$1$1$5 with the same two
 * arguments.
 */
package fun.harshit.keelgym.ui;

public final class SideEffectActionLambda implements B4.a_2 {
    public final android.content.Context context;
    public final fun.harshit.keelgym.health.SideEffect effect;
    public final int mode;

    public SideEffectActionLambda(android.content.Context context, fun.harshit.keelgym.health.SideEffect sideEffect, int i) {
        this.mode = i;
        this.context = context;
        this.effect = sideEffect;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                return HealthLabsKt$DailyLogTab$1$1$5.deleteEffect(this.context, this.effect);
            default:
                return HealthLabsKt$DailyLogTab$1$1$5.removeEffect(this.context, this.effect);
        }
    }
}
