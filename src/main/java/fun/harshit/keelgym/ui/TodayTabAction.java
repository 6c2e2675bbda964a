/*
 * Binds a time value and a callback into a no-argument action. invoke passes both to
 * goToPreviousDay for kind 0 or goToNextDay for any other kind.
 */
package fun.harshit.keelgym.ui;

import functions.Function0;
import functions.Function1;

public final class TodayTabAction implements Function0 {
    public final int kind;
    public final long time;
    public final Function1 callback;

    /**
     * Parameter order alone picks the kind. Time followed by callback gives kind 1, the next-day
     * branch.
     */
    public TodayTabAction(long time, Function1 callback) {
        this.kind = 1;
        this.time = time;
        this.callback = callback;
    }

    /**
     * Callback followed by time gives kind 0, the previous-day branch.
     */
    public TodayTabAction(Function1 callback, long time) {
        this.kind = 0;
        this.callback = callback;
        this.time = time;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return NutritionKt$TodayTab$2$1$1.goToPreviousDay(this.time, this.callback);
            default:
                return NutritionKt$TodayTab$2$1$1.goToNextDay(this.time, this.callback);
        }
    }
}
