/*
 * Two-argument callback that casts its inputs to a composer and an int and replays either the
 * workout card or the history card with the captured workout, two actions and changed value.
 */
package fun.harshit.keelgym.ui;

import W.o_2;

import fun.harshit.keelgym.logic.Workout;

public final class TodayHistoryFunction implements B4.Function2 {
    // Index of the lambda body that invoke() dispatches to.
    public final int variant;
    public final B4.Function0 primaryAction;
    public final B4.Function0 secondaryAction;
    public final int changed;
    public final Workout workout;

    /**
     * Variant comes last; changed is stored as given and passed on unchanged.
     */
    public TodayHistoryFunction(Workout workout, B4.Function0 primaryAction, B4.Function0 secondaryAction, int changed, int variant) {
        this.variant = variant;
        this.workout = workout;
        this.primaryAction = primaryAction;
        this.secondaryAction = secondaryAction;
        this.changed = changed;
    }

    @Override // B4.Function2
    public final Object invoke(Object composerObject, Object flagsObject) {
        o_2 composer = (o_2) composerObject;
        int intValue = (Integer) flagsObject;
        B4.Function0 secondaryAction = this.secondaryAction;
        int changed = this.changed;
        // Variant 0 replays the workout card; any other value replays the history card. Both
        // receive the arguments in the same order.
        switch (this.variant) {
            case 0:
                return TodayHistoryKt.replayWorkoutCard(this.workout, this.primaryAction, secondaryAction, changed, composer, intValue);
            default:
                return TodayHistoryKt.replayHistoryCard(this.workout, this.primaryAction, secondaryAction, changed, composer, intValue);
        }
    }
}
