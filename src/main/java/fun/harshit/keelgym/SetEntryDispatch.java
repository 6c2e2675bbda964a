/*
 * Binds a SetEntry at construction and pairs it with the invoke argument: id 0 passes a second
 * SetEntry to GymTools.pickEntry, and any other id passes a WorkoutExercise to GymTools.withSet.
 */
package fun.harshit.keelgym;

import fun.harshit.keelgym.logic.SetEntry;
import fun.harshit.keelgym.logic.WorkoutExercise;

public final class SetEntryDispatch implements B4.c_2 {
    public final SetEntry entry;
    public final int id;

    public SetEntryDispatch(SetEntry entry, int id) {
        this.id = id;
        this.entry = entry;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.id) {
            case 0:
                return GymTools.pickEntry(this.entry, (SetEntry) obj);
            default:
                return GymTools.withSet(this.entry, (WorkoutExercise) obj);
        }
    }
}
