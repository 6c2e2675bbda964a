/*
 * Holds two untyped objects as a no-argument callback whose meaning depends on kind. For kind 0,
 * first is a WorkoutExercise and second a SetEntry, both passed to updateSetSide. For any other
 * kind, first is a TrashEntry and second a MutableState, both passed to purgeEntry.
 */
package fun.harshit.keelgym.ui;

import fun.harshit.keelgym.logic.SetEntry;
import fun.harshit.keelgym.logic.TrashEntry;
import fun.harshit.keelgym.logic.WorkoutExercise;

import functions.Function0;

import runtime.MutableState;

public final class SetOrTrashAction implements Function0 {
    public final int kind;
    public final Object first;
    public final Object second;

    public SetOrTrashAction(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Arguments reach updateSetSide in the reverse of field order, second before
                // first.
                return WorkoutScreenKt.updateSetSide((SetEntry) this.second, (WorkoutExercise) this.first);
            default:
                // Casts are checked only at invoke, so mismatched objects given to the constructor
                // fail here rather than at construction.
                return TrashScreenKt.purgeEntry((TrashEntry) this.first, (MutableState) this.second);
        }
    }
}
