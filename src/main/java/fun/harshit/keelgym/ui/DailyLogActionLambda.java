/*
 * Wraps a no-argument action over a Context and two W.j0_2 states. Mode 0 runs saveDailyLog and
 * any other mode runs HealthLabsKt.deleteEffect, both receiving the same three values in the same
 * order.
 */
package fun.harshit.keelgym.ui;

public final class DailyLogActionLambda implements B4.a_2 {
    public final android.content.Context context;
    public final W.j0_2 stateOne;
    public final W.j0_2 stateTwo;
    public final int mode;

    public DailyLogActionLambda(android.content.Context context, W.j0_2 mutableState, W.j0_2 mutableState2, int i) {
        this.mode = i;
        this.context = context;
        this.stateOne = mutableState;
        this.stateTwo = mutableState2;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                return HealthLabsKt$DailyLogTab$1$1$1$1.saveDailyLog(this.context, this.stateOne, this.stateTwo);
            default:
                return HealthLabsKt.deleteEffect(this.context, this.stateOne, this.stateTwo);
        }
    }
}
