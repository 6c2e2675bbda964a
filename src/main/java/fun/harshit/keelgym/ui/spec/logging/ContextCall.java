/*
 * Wraps an Android Context in a no-argument callback that goes to one of two rest-tile click
 * helpers for selectors 0 and 1, or to startRestTimer for any other selector.
 */
package fun.harshit.keelgym.ui.spec.logging;

import android.content.Context;

public final class ContextCall implements functions.Function0 {
    // Picks which call invoke() makes.
    public final int variant;
    public final Context context;

    /**
     * The context comes first and the selector second, the reverse of the field order.
     */
    public ContextCall(Context context, int n) {
        this.variant = n;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0: {
                return LoggingPartsKt$RestTile$2.onPrimaryClick(this.context);
            }
            case 1: {
                return LoggingPartsKt$RestTile$2.onSecondaryClick(this.context);
            }
            default: 
        }
        return LoggingPartsKt.startRestTimer(this.context);
    }
}
