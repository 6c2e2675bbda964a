/*
 * Binds a Workout and a j0_2 into a no-argument a_2 whose invoke passes both to one handler:
 * selectWorkout on the attach sheet for kind 0, askDelete in history for kind 1, and
 * saveAsTemplate from the summary dialog for any other kind.
 */
package fun.harshit.keelgym.ui;

import fun.harshit.keelgym.logic.Workout;

import W.j0_2;

import B4.a_2;

public final class WorkoutActionLambda implements a_2 {
    public final int kind;
    public final Workout workout;
    public final j0_2 state;

    public WorkoutActionLambda(Workout workout, j0_2 state, int kind) {
        this.kind = kind;
        this.workout = workout;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return BarPathKt$AttachSheet$1.selectWorkout(this.workout, this.state);
            case 1:
                return TodayHistoryKt$HistoryScreen$7$1$5$1$3$2.askDelete(this.workout, this.state);
            // Every kind above 1 reaches saveAsTemplate.
            default:
                return WorkoutScreenKt$SummaryDialog$1.saveAsTemplate(this.workout, this.state);
        }
    }
}
