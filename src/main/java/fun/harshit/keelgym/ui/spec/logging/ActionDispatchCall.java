/*
 * Routes a single-argument callback to one of 29 state-update helpers, chosen by the integer fixed
 * at construction, so one class can serve many text fields, pickers and toggles that all write
 * into the same captured MutableState. invoke() casts its argument to the type the chosen helper
 * expects (String, LoadInput, Boolean, Double or SetRecord) and returns whatever that helper
 * returns. The selector and state are final, so one instance always makes the same call.
 */
package fun.harshit.keelgym.ui.spec.logging;

import runtime.MutableState;

import fun.harshit.keelgym.logic.spec.logging.LoadInput;
import fun.harshit.keelgym.model.SetRecord;

/**
 * Variants 0 to 14 forward to extension-sheet helpers, 15 and 16 to finish-sheet helpers, 17 to 22
 * to set-sheet helpers, 23 and 24 to logging-parts helpers, and 25 to 27 and the fallback to
 * logging-screen helpers.
 */
public final class ActionDispatchCall implements functions.Function1 {
    // Picks which call invoke() makes.
    public final int variant;
    /**
     * Passed unchanged to whichever helper the selector picks; every branch receives this same
     * holder.
     */
    public final MutableState state;

    public ActionDispatchCall(int n, MutableState mutableState) {
        this.variant = n;
        this.state = mutableState;
    }

    /**
     * The cast happens only inside the chosen branch, so a mismatched argument, such as a String
     * given to variant 1, fails with ClassCastException when the callback runs, not when the
     * object is built.
     */
    @Override
    public final Object invoke(Object object) {
        switch (this.variant) {
            case 0: {
                return ExtensionSheetKt$ExtensionSheet$3.setRepsTextFromKeys(this.state, (String)object);
            }
            case 1: {
                return ExtensionSheetKt$ExtensionSheet$3.setLoadInputFromPicker(this.state, (LoadInput)object);
            }
            case 2: {
                return ExtensionSheetKt$ExtensionSheet$3.setLoadInputFromField(this.state, (LoadInput)object);
            }
            case 3: {
                return ExtensionSheetKt$ExtensionSheet$3.setMoveNameFromPicker(this.state, (String)object);
            }
            case 4: {
                // Unboxing a null Boolean throws NullPointerException here, before the helper is
                // reached; the same holds for variants 7, 10, 13, 14 and 17.
                boolean bl = (Boolean)object;
                return ExtensionSheetKt$ExtensionSheet$3.setSameLoadFromToggle(this.state, bl);
            }
            case 5: {
                return ExtensionSheetKt$ExtensionSheet$3.setRepsTextFromRecall(this.state, (String)object);
            }
            case 6: {
                return ExtensionSheetKt$ExtensionSheet$3.setHoldTextFromField(this.state, (String)object);
            }
            case 7: {
                boolean bl = (Boolean)object;
                return ExtensionSheetKt$ExtensionSheet$3.setRecalledFlag(this.state, bl);
            }
            case 8: {
                return ExtensionSheetKt$ExtensionSheet$3.setPartialTextFromField(this.state, (String)object);
            }
            case 9: {
                return ExtensionSheetKt$ExtensionSheet$3.setMoveNameFromField(this.state, (String)object);
            }
            case 10: {
                boolean bl = (Boolean)object;
                return ExtensionSheetKt$ExtensionSheet$3.setSameLoadFromPicker(this.state, bl);
            }
            case 11: {
                return ExtensionSheetKt$ExtensionSheet$3.setLoadInputFromSame(this.state, (LoadInput)object);
            }
            case 12: {
                return ExtensionSheetKt$ExtensionSheet$3.setRepsTextFromField(this.state, (String)object);
            }
            case 13: {
                boolean bl = (Boolean)object;
                return ExtensionSheetKt$ExtensionSheet$3.setNotRecalledFromToggle(this.state, bl);
            }
            case 14: {
                boolean bl = (Boolean)object;
                return ExtensionSheetKt$ExtensionSheet$3.setNotRecalled(this.state, bl);
            }
            case 15: {
                return FinishSheetKt$FinishSheet$1$1$7.setSleepText(this.state, (String)object);
            }
            case 16: {
                return FinishSheetKt$FinishSheet$1$1$8.setNoteText(this.state, (String)object);
            }
            case 17: {
                boolean bl = (Boolean)object;
                return SetSheetKt$SetSheet$3.setWarmupFlag(this.state, bl);
            }
            case 18: {
                return SetSheetKt$SetSheet$3$1$6.setLoadInput(this.state, (LoadInput)object);
            }
            case 19: {
                return SetSheetKt$SetSheet$3$1$7.setRepsText(this.state, (String)object);
            }
            case 20: {
                boolean bl = (Boolean)object;
                return SetSheetKt$SetSheet$3$1$7.setRepsNotRecalled(this.state, bl);
            }
            case 21: {
                return SetSheetKt$SetSheet$3$1$9.setNoteText(this.state, (String)object);
            }
            case 22: {
                return SetSheetKt$SetSheet$3$1$9.setSettingsText(this.state, (String)object);
            }
            case 23: {
                return LoggingPartsKt.setRepsText(this.state, (String)object);
            }
            case 24: {
                return LoggingPartsKt.setWeightText(this.state, (String)object);
            }
            case 25: {
                return LoggingScreenKt.toggleOpenSet(this.state, (String)object);
            }
            case 26: {
                // Unlike every other branch, this helper takes the value first and the state
                // second.
                return LoggingScreenKt.setPlateWeight((Double)object, this.state);
            }
            case 27: {
                return LoggingScreenKt.setBarSession(this.state, (String)object);
            }
            // Any selector outside 0 to 27, including negative values, lands here; for example
            // variant 28 treats the argument as a SetRecord and calls openSetSheet.
            default: 
        }
        return LoggingScreenKt.openSetSheet(this.state, (SetRecord)object);
    }
}
