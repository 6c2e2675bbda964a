/*
 * Turns a captured engine and listener into a callback on a set record: selector 0 skips the set
 * and any other selector clears it.
 */
package fun.harshit.keelgym.ui.spec.logging;

import fun.harshit.keelgym.logic.spec.logging.LoggingEngine;
import fun.harshit.keelgym.model.SetRecord;

import app.ui.ActionListener;

public final class RecordActionCall implements functions.Function1 {
    // Picks which call invoke() makes.
    public final int variant;
    public final LoggingEngine engine;
    public final ActionListener session;

    public RecordActionCall(LoggingEngine loggingEngine, ActionListener actionListener, int n) {
        this.variant = n;
        this.engine = loggingEngine;
        this.session = actionListener;
    }

    @Override
    public final Object invoke(Object object) {
        int n = this.variant;
        // The cast runs before the switch, so a non-SetRecord argument throws ClassCastException
        // for every selector, while null passes through to the helper.
        SetRecord setRecord = (SetRecord)object;
        switch (n) {
            case 0: {
                return LoggingScreenKt.skipSet(this.engine, this.session, setRecord);
            }
            default: 
        }
        return LoggingScreenKt.clearSet(this.engine, this.session, setRecord);
    }
}
