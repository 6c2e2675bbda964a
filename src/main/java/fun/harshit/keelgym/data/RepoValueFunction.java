/*
 * Wraps one captured value with a kind code so a single callable type can act as six different
 * Repo transforms; invoke casts the value and its argument per kind and returns whatever the Repo
 * helper returns.
 */
package fun.harshit.keelgym.data;

import B4.c_2;

import fun.harshit.keelgym.logic.Workout;
import fun.harshit.keelgym.logic.WorkoutExercise;

import java.util.List;

/** Carries one captured value and passes it, together with the argument,
 *  to the [Repo] helper selected by [kind]. */
public final class RepoValueFunction implements c_2 {
    public final int kind;
    public final Object value;

    public RepoValueFunction(Object v, int kind) {
        this.kind = kind;
        this.value = v;
    }

    @Override
    public final Object invoke(Object o) {
        switch (kind) {
            case 0: return Repo.withoutExercise((String) value, (Workout) o);
            case 1: return Repo.withNewExercise((String) value, (Workout) o);
            case 2: return Repo.withoutSet((WorkoutExercise) o, (String) value);
            case 3: return Repo.toggleSupersetOf((String) value, (Workout) o);
            case 4: return Repo.swapExerciseId((WorkoutExercise) o, (String) value);
            // Any kind other than 0 to 4 lands here, so value must then be a List, and the
            // argument a WorkoutExercise.
            default: return Repo.withWarmups((WorkoutExercise) o, (List) value);
        }
    }
}
