/*
 * Binds a Reminder and a j0_2 into a no-argument a_2 whose invoke calls the DosesTab editReminder
 * for kind 0, or SupplementsKt$SupplementEditor$1.editReminder for any other kind.
 */
package fun.harshit.keelgym.ui;

import fun.harshit.keelgym.logic.Reminder;

import W.j0_2;

import B4.a_2;

public final class ReminderActionLambda implements a_2 {
    public final int kind;
    public final Reminder reminder;
    public final j0_2 state;

    public ReminderActionLambda(Reminder reminder, j0_2 state, int kind) {
        this.kind = kind;
        this.reminder = reminder;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return HealthMainKt$DosesTab$1$1$3$1.editReminder(this.reminder, this.state);
            // Same method name as kind 0 but on a different class, so the two kinds reach
            // different editors.
            default:
                return SupplementsKt$SupplementEditor$1.editReminder(this.reminder, this.state);
        }
    }
}
