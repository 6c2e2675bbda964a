/*
 * Builds an entry state from a captured EntryInput when called, using the logging-parts builder
 * for selector 0 and the set-sheet builder for any other selector.
 */
package fun.harshit.keelgym.ui.spec.logging;

import fun.harshit.keelgym.logic.spec.logging.EntryInput;

public final class EntryInputCall implements functions.Function0 {
    // Picks which call invoke() makes.
    public final int variant;
    public final EntryInput input;

    public EntryInputCall(EntryInput input, int n) {
        this.variant = n;
        this.input = input;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0: {
                return LoggingPartsKt.entryInputState(this.input);
            }
            default: 
        }
        return SetSheetKt.entryState(this.input);
    }
}
