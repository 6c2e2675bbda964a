/*
 * Column content callback that, given a column scope, passes the captured workout, total, value
 * map and state to the workout summary builder; the map is held by reference, so later changes to
 * it show up on the next call.
 */
package fun.harshit.keelgym.ui;

import fun.harshit.keelgym.logic.Workout;

import java.util.Map;

public final class TodayTotalsFunction implements B4.Function1 {
    public final W.j0_2 state;
    public final double total;
    public final Map values;
    public final Workout workout;

    public TodayTotalsFunction(Workout workout, double total, Map values, W.j0_2 state) {
        this.workout = workout;
        this.total = total;
        this.values = values;
        this.state = state;
    }

    @Override // B4.Function1
    public final Object invoke(Object scope) {
        D.y_2 columnScope = (D.y_2) scope;
        return TodayHistoryKt.buildWorkoutSummary(this.workout, this.total, this.values, this.state, columnScope);
    }
}
