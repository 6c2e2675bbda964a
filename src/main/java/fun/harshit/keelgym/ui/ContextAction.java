/*
 * No-argument callback that passes a stored Context to one of five handlers chosen by variant: an
 * inbox tab click, a settings click, and three rest panel actions.
 */
package fun.harshit.keelgym.ui;

import android.content.Context;

public final class ContextAction implements B4.Function0 {
    // Index of the lambda body that invoke() dispatches to.
    public final int variant;
    public final Context context;

    public ContextAction(Context context, int variant) {
        this.variant = variant;
        this.context = context;
    }

    @Override // B4.Function0
    public final Object invoke() {
        // Variants 2, 3 and 4 reach the same rest panel holder to add time, subtract time and
        // skip; any value other than 0 to 3 skips.
        switch (this.variant) {
            case 0:
                return HealthInboxKt$InboxTab$1$1$3$1.onClick(this.context);
            case 1:
                return MoreSettingsKt$SettingsScreen$9$1$4$1.onClick(this.context);
            case 2:
                return WorkoutScreenKt$RestPanel$1$1.onAddTime(this.context);
            case 3:
                return WorkoutScreenKt$RestPanel$1$1.onSubtractTime(this.context);
            default:
                return WorkoutScreenKt$RestPanel$1$1.onSkip(this.context);
        }
    }
}
