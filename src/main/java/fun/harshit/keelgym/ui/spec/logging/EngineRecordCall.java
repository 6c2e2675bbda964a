/*
 * Defers one engine operation on a captured set record: selector 0 calls clearCurrentSet, and
 * every other selector calls unclearSet with the same engine and record.
 */
package fun.harshit.keelgym.ui.spec.logging;

import fun.harshit.keelgym.logic.spec.logging.LoggingEngine;
import fun.harshit.keelgym.model.SetRecord;

public final class EngineRecordCall implements functions.Function0 {
    // Picks which call invoke() makes.
    public final int variant;
    public final LoggingEngine engine;
    public final SetRecord record;

    public EngineRecordCall(LoggingEngine loggingEngine, SetRecord setRecord, int n) {
        this.variant = n;
        this.engine = loggingEngine;
        this.record = setRecord;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0: {
                return LoggingScreenKt.clearCurrentSet(this.engine, this.record);
            }
            default: 
        }
        return LoggingScreenKt.unclearSet(this.engine, this.record);
    }
}
