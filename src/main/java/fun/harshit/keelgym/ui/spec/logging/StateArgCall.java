/*
 * Wraps one MutableState into a single-argument callback: selector 0 prefills the bar from a
 * SetRecord argument, and any other selector stores a String argument as the session id.
 */
package fun.harshit.keelgym.ui.spec.logging;

import runtime.MutableState;

import fun.harshit.keelgym.model.SetRecord;

public final class StateArgCall implements functions.Function1 {
    // Picks which call invoke() makes.
    public final int variant;
    public final MutableState state;

    public StateArgCall(int n, MutableState mutableState) {
        this.variant = n;
        this.state = mutableState;
    }

    @Override
    public final Object invoke(Object object) {
        switch (this.variant) {
            case 0: {
                SetRecord setRecord = (SetRecord)object;
                MutableState mutableState = this.state;
                return LoggingScreenKt.prefillBarFromSet(mutableState, setRecord);
            }
            default: 
        }
        // A non-String argument fails with ClassCastException here, before setSessionId is called.
        String string = (String)object;
        MutableState mutableState = this.state;
        return LoggingScreenKt.setSessionId(mutableState, string);
    }
}
