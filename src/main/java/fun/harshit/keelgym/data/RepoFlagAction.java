package fun.harshit.keelgym.data;

import B4.c_2;

import N0.x_2;
import N0.z_2;

import fun.harshit.keelgym.logic.SetEntry;
import fun.harshit.keelgym.logic.WorkoutExercise;
import fun.harshit.keelgym.ui.DeleteUiKt;
import fun.harshit.keelgym.ui.WorkoutScreenKt;

import n4.E_2;

/** Carries one boolean and applies it to the argument in the way
 *  selected by [kind]; kinds 4 and 5 return half of the given int,
 *  negated depending on [flag]. */
public final class RepoFlagAction implements c_2 {
    public final int kind;
    public final boolean flag;

    public RepoFlagAction(int i, boolean bl) {
        kind = i;
        flag = bl;
    }

    @Override
    public final Object invoke(Object o) {
        switch (kind) {
            case 0: return Repo.addSetTo(flag, (WorkoutExercise) o);
            case 2: return WorkoutScreenKt.withDone(flag, (SetEntry) o);
            case 1:
                return DeleteUiKt.applySelectedSemantics(flag, (z_2) o);
            case 3: x_2.h(flag, (z_2) o); return E_2.a;
            case 4: {
                // A null argument throws NullPointerException on unboxing.
                int value = (Integer) o;
                // Java division truncates toward zero: 7 gives 3 when flag is true and -3 when
                // false.
                return (!flag ? -value : value) / 2;
            }
            case 5: {
                int value = (Integer) o;
                // Mirror of kind 4: negates when flag is true, so 7 gives -3.
                return (flag ? -value : value) / 2;
            }
            // Behaves like kind 3; any kind above 5 or below 0 lands here.
            default: {
                z_2 s = (z_2) o;
                x_2.h(flag, s);
                return E_2.a;
            }
        }
    }
}
