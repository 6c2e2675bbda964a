/*
 * Supplies state objects on demand: a no-argument factory whose selector picks one of 27 creators
 * spread across the logging screen, logging parts, finish sheet and extension sheet. Nothing is
 * captured besides the selector, and invoke() simply returns whatever the chosen creator returns.
 */
package fun.harshit.keelgym.ui.spec.logging;

public final class DispatchCall implements functions.Function0 {
    // Picks which call invoke() makes.
    public final int variant;

    public DispatchCall(int n) {
        this.variant = n;
    }

    /**
     * Selectors 1 to 8 and 0 use extension-sheet creators, 9 to 12 finish-sheet creators, 13 a
     * logging-parts creator, and 14 to 25 logging-screen creators.
     */
    @Override
    public final Object invoke() {
        // The default label comes first in the source, but Java matches labels by value, not
        // position, so only selectors outside 0 to 25 reach it; 26 or -1 both yield
        // newStartDayState.
        switch (this.variant) {
            default: {
                return LoggingScreenKt.newStartDayState();
            }
            case 25: {
                return LoggingScreenKt.newSessionId();
            }
            case 24: {
                return LoggingScreenKt.newScrolledFlagState();
            }
            case 23: {
                return LoggingScreenKt.newFocusedExerciseState();
            }
            case 22: {
                return LoggingScreenKt.newDiscardDialogState();
            }
            case 21: {
                return LoggingScreenKt.newFlagState();
            }
            case 20: {
                return LoggingScreenKt.newBarSessionState();
            }
            case 19: {
                return LoggingScreenKt.newFocusedSetState();
            }
            case 18: {
                return LoggingScreenKt.newExtSetState();
            }
            case 17: {
                return LoggingScreenKt.newExtKindState();
            }
            case 16: {
                return LoggingScreenKt.newPlateLoadState();
            }
            case 15: {
                return LoggingScreenKt.newSheetSetState();
            }
            case 14: {
                return LoggingScreenKt.newOptionalStringState();
            }
            case 13: {
                return LoggingPartsKt.newBooleanState();
            }
            case 12: {
                return FinishSheetKt.newNoteTextState();
            }
            case 11: {
                return FinishSheetKt.newSleepTextState();
            }
            case 10: {
                return FinishSheetKt.newFatigueState();
            }
            case 9: {
                return FinishSheetKt.newPainState();
            }
            case 8: {
                return ExtensionSheetKt.createSameLoadState();
            }
            case 7: {
                return ExtensionSheetKt.createRangeState();
            }
            case 6: {
                return ExtensionSheetKt.createNotRecalledState();
            }
            case 5: {
                return ExtensionSheetKt.createRepsTextState();
            }
            case 4: {
                return ExtensionSheetKt.createAttemptsState();
            }
            case 3: {
                return ExtensionSheetKt.createHoldTextState();
            }
            case 2: {
                return ExtensionSheetKt.createPartialTextState();
            }
            case 1: {
                return ExtensionSheetKt.createMoveNameState();
            }
            // Selector 0 has no body of its own and drops out of the switch to the creator below.
            case 0: 
        }
        return ExtensionSheetKt.createMoveKelsoState();
    }
}
