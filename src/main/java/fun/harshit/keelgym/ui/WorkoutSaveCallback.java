/*
 * Captures a workout, an index, an int flag, a weight, an exercise and three state holders. When
 * invoked with a D.y_2 value, it passes all of them to
 * WorkoutScreenKt$WorkoutScreen$7$2$1.buildContent and returns its result.
 */
package fun.harshit.keelgym.ui;

import fun.harshit.keelgym.logic.Workout;
import fun.harshit.keelgym.logic.WorkoutExercise;

public final class WorkoutSaveCallback implements B4.c_2 {
    public final Workout $workout;
    public final int $index;
    public final int $canEdit;
    public final double $weight;
    public final W.h0_2 $draft$delegate;
    public final W.j0_2 $renaming$delegate;
    public final WorkoutExercise $we;
    public final W.j0_2 $live$delegate;

    /**
     * The parameter names do not match the fields they fill: live goes to $draft$delegate,
     * watching to $renaming$delegate and groupCopy to $live$delegate, which is the order
     * buildContent receives them in.
     */
    public WorkoutSaveCallback(Workout workout, int index, int canEdit, double weight, WorkoutExercise we, W.j0_2 watching, W.j0_2 groupCopy, W.h0_2 live) {
        this.$workout = workout;
        this.$index = index;
        this.$canEdit = canEdit;
        this.$weight = weight;
        this.$draft$delegate = live;
        this.$renaming$delegate = watching;
        this.$we = we;
        this.$live$delegate = groupCopy;
    }

    @Override
    public final Object invoke(Object object) {
        D.y_2 columnScope = (D.y_2) object;
        Object buildContent = WorkoutScreenKt$WorkoutScreen$7$2$1.buildContent(this.$workout, this.$index, this.$canEdit, this.$weight, this.$draft$delegate, this.$renaming$delegate, this.$we, this.$live$delegate, columnScope);
        return buildContent;
    }
}
