package fun.harshit.keelgym.data;

import B4.c_2;

import N0.x_2;
import N0.z_2;

import fun.harshit.keelgym.logic.Workout;

import n4.E_2;

/** Carries an int and a string: either passed to [Repo.shiftExercise]
 *  with a [Workout], or joined and applied to a semantics receiver. */
public final class WorkoutIndexedAction implements c_2 {
    public final int kind;
    public final int count;
    public final String tag;

    // The second argument selects the behaviour.
    public WorkoutIndexedAction(int i, int r, String t) {
        // Parameter order differs from field order: i becomes count and r becomes kind.
        kind = r;
        count = i;
        tag = t;
    }

    @Override
    public final Object invoke(Object o) {
        switch (kind) {
            case 0: return Repo.shiftExercise(count, tag, (Workout) o);
            // This is string concatenation, not addition: count 3 and tag "x" give "3x".
            default: x_2.i(count + tag, (z_2) o); return E_2.a;
        }
    }
}
