/*
 * Defers a per-piece edit on a set record: selector 0 removes the piece at setIndex through
 * SetActions, and any other selector restores that segment through the logging engine.
 */
package fun.harshit.keelgym.ui.spec.logging;

import fun.harshit.keelgym.logic.spec.logging.LoggingEngine;
import fun.harshit.keelgym.model.SetRecord;

public final class SetRecordCall implements functions.Function0 {
    public final int setIndex;
    // Picks which call invoke() makes.
    public final int variant;
    /**
     * Holds SetActions for selector 0 and a LoggingEngine otherwise; the cast in invoke() fails
     * with ClassCastException if the two are mixed up.
     */
    public final Object target;
    public final SetRecord record;

    public SetRecordCall(Object object, SetRecord setRecord, int n, int n2) {
        this.variant = n2;
        this.target = object;
        this.record = setRecord;
        this.setIndex = n;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0: {
                int n = this.setIndex;
                return LoggingPartsKt$SetRow$1$3.removePiece((SetActions)this.target, this.record, n);
            }
            default: 
        }
        int n = this.setIndex;
        return LoggingScreenKt.restoreSetSegment((LoggingEngine)this.target, this.record, n);
    }
}
