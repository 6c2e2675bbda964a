/*
 * Captures a logging engine, a text value, a state holder and one extra object so that a later
 * no-argument call either starts a set timer or abandons the workout. Each of the two constructors
 * fixes the selector itself, so which constructor was used decides what source and state hold and
 * which branch invoke() takes.
 */
package fun.harshit.keelgym.ui.spec.logging;

import runtime.DialogState;
import runtime.MutableState;

import fun.harshit.keelgym.logic.spec.logging.LoggingEngine;
import fun.harshit.keelgym.model.SetRecord;

public final class DeferredCall implements functions.Function0 {
    // Picks which call invoke() makes.
    public final int variant;
    public final LoggingEngine engine;
    /**
     * Holds a SetRecord when built by the first constructor and a Function0 when built by the
     * second; invoke() casts it back accordingly.
     */
    public final Object source;
    public final String text;
    public final MutableState state;

    /**
     * Sets variant 0; the DialogState is stored in the MutableState field, which the assignment
     * shows it can be, and invoke() casts it back to DialogState for the timer call.
     */
    public DeferredCall(LoggingEngine loggingEngine, SetRecord source, String string, DialogState dialogState) {
        this.variant = 0;
        this.engine = loggingEngine;
        this.source = source;
        this.text = string;
        this.state = dialogState;
    }

    public DeferredCall(LoggingEngine loggingEngine, String string, functions.Function0 function0, MutableState mutableState) {
        this.variant = 1;
        this.engine = loggingEngine;
        this.text = string;
        this.source = function0;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0: {
                LoggingEngine loggingEngine = this.engine;
                SetRecord setRecord = (SetRecord)this.source;
                String string = this.text;
                DialogState dialogState = (DialogState)this.state;
                return SetSheetKt$SetSheet$3.startSetTimer(loggingEngine, setRecord, string, dialogState);
            }
            default: 
        }
        LoggingEngine loggingEngine = this.engine;
        String string = this.text;
        functions.Function0 function0 = (functions.Function0)this.source;
        MutableState mutableState = this.state;
        return LoggingScreenKt.abandonWorkout(loggingEngine, string, function0, mutableState);
    }
}
