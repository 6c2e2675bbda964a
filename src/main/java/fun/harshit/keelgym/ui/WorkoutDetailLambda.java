/*
 * Defers one of two workout actions over the same three values. Mode 0 calls reopenWorkout and
 * mode 1 calls repeatWorkout, both in TodayHistoryKt$WorkoutDetail$2, with workout, callback and
 * session in that order.
 */
package fun.harshit.keelgym.ui;

import fun.harshit.keelgym.logic.Workout;

import app.ui.N1_2;

public final class WorkoutDetailLambda implements B4.a_2 {
    public final Workout workout;
    public final int mode;
    public final N1_2 session;
    public final B4.a_2 callback;

    /**
     * Parameter order alone selects the mode: (Workout, B4.a_2, N1_2) builds mode 1 and (N1_2,
     * Workout, B4.a_2) builds mode 0. Reordering the arguments at a call site therefore changes
     * which action runs.
     */
    public WorkoutDetailLambda(Workout workout, B4.a_2 function0, N1_2 actionListener) {
        this.mode = 1;
        this.workout = workout;
        this.callback = function0;
        this.session = actionListener;
    }

    public WorkoutDetailLambda(N1_2 actionListener, Workout workout, B4.a_2 function0) {
        this.mode = 0;
        this.session = actionListener;
        this.workout = workout;
        this.callback = function0;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                return TodayHistoryKt$WorkoutDetail$2.reopenWorkout(this.workout, this.callback, this.session);
            default:
                return TodayHistoryKt$WorkoutDetail$2.repeatWorkout(this.workout, this.callback, this.session);
        }
    }
}
