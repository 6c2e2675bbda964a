/*
 * Two-argument callback that casts its inputs to a composer and an int, then forwards the captured
 * action, callback, changed and defaults values together with them to one of four settings screen
 * replay routines.
 */
package fun.harshit.keelgym.ui;

import W.o_2;

public final class MoreSettingsFunction implements B4.Function2 {
    // Index of the lambda body that invoke() dispatches to.
    public final int variant;
    public final B4.Function0 action;
    public final B4.Function1 callback;
    public final int changed;
    public final int defaults;

    /**
     * Variant is the last argument; changed and defaults are stored as given and passed on
     * unchanged.
     */
    public MoreSettingsFunction(B4.Function0 action, B4.Function1 callback, int changed, int defaults, int variant) {
        this.variant = variant;
        this.action = action;
        this.callback = callback;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override // B4.Function2
    public final Object invoke(Object composerObject, Object flagsObject) {
        o_2 composer = (o_2) composerObject;
        int intValue = (Integer) flagsObject;
        // Variants 0, 1 and 2 pick the screen, anchor and defaults routines; any other value takes
        // the slot routine.
        switch (this.variant) {
            case 0:
                return MoreSettingsKt.replaySettingsScreen(this.action, this.callback, this.changed, this.defaults, composer, intValue);
            case 1:
                return MoreSettingsKt.replaySettingsScreenFromAnchor(this.action, this.callback, this.changed, this.defaults, composer, intValue);
            case 2:
                return MoreSettingsKt.replaySettingsScreenWithDefaults(this.action, this.callback, this.changed, this.defaults, composer, intValue);
            default:
                return MoreSettingsKt.replaySettingsScreenFromSlot(this.action, this.callback, this.changed, this.defaults, composer, intValue);
        }
    }
}
