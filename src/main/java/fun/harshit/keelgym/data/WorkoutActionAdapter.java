package fun.harshit.keelgym.data;

import B4.c_2;

import fun.harshit.keelgym.logic.Workout;
import fun.harshit.keelgym.logic.WorkoutExercise;

/** Passes the captured [label] and [block] together with the argument to
 *  [Repo.mapSet] (for a [WorkoutExercise]) or [Repo.mapExercise] (for a
 *  [Workout]), depending on [kind]. */
public final class WorkoutActionAdapter implements c_2 {
    public final int kind;
    public final String label;
    public final c_2 block;

    public WorkoutActionAdapter(int kind, String label, c_2 block) {
        this.kind = kind;
        this.label = label;
        this.block = block;
    }

    @Override
    public final Object invoke(Object o) {
        switch (kind) {
            // Kind 0 expects a WorkoutExercise, every other kind a Workout; a mismatched argument
            // throws ClassCastException before Repo is reached.
            case 0: return Repo.mapSet(label, block, (WorkoutExercise) o);
            default: return Repo.mapExercise(label, block, (Workout) o);
        }
    }
}
