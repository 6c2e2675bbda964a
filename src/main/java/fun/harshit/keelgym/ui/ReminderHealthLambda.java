/*
 * Wraps a Reminder as a one-argument c_2 whose argument type depends on kind. Kinds 0, 2 and the
 * default cast the argument to HealthData and call the DosesTab removeReminder,
 * HealthLabsKt.removeReminder and HealthMainKt.withoutReminder respectively. Kind 1 instead
 * unboxes a Boolean and calls setReminderEnabled.
 */
package fun.harshit.keelgym.ui;

import fun.harshit.keelgym.health.HealthData;
import fun.harshit.keelgym.logic.Reminder;

import B4.c_2;

public final class ReminderHealthLambda implements c_2 {
    public final int kind;
    public final Reminder reminder;

    public ReminderHealthLambda(Reminder reminder, int kind) {
        this.kind = kind;
        this.reminder = reminder;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.kind) {
            case 0:
                return HealthMainKt$DosesTab$1$1$3$1.removeReminder(this.reminder, (HealthData) value);
            case 1: {
                // Only this branch expects a Boolean; passing HealthData here, or a Boolean to the
                // other branches, throws ClassCastException, and a null Boolean throws
                // NullPointerException on unboxing.
                boolean enabled = (Boolean) value;
                return SupplementsKt$SupplementEditor$1.setReminderEnabled(this.reminder, enabled);
            }
            case 2:
                return HealthLabsKt.removeReminder(this.reminder, (HealthData) value);
            default:
                return HealthMainKt.withoutReminder(this.reminder, (HealthData) value);
        }
    }
}
