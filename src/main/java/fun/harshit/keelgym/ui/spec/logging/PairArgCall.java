/*
 * Adapts a two-argument callback onto two logging-screen actions: selector 0 opens an extension
 * sheet using two captured state holders, and any other selector removes a segment of a set
 * through a captured listener and engine.
 */
package fun.harshit.keelgym.ui.spec.logging;

import runtime.MutableState;

import fun.harshit.keelgym.logic.spec.logging.LoggingEngine;
import fun.harshit.keelgym.model.SetRecord;

import app.ui.ActionListener;

public final class PairArgCall implements functions.Function2 {
    // Picks which call invoke() makes.
    public final int variant;
    public final Object first;
    public final Object second;

    public PairArgCall(int n, Object object, Object object2) {
        this.variant = n;
        this.first = object;
        this.second = object2;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        switch (this.variant) {
            case 0: {
                ExtKind extKind = (ExtKind)object;
                SetRecord setRecord = (SetRecord)object2;
                return LoggingScreenKt.openExtensionSheet((MutableState)this.first, (MutableState)this.second, extKind, setRecord);
            }
            default: 
        }
        SetRecord setRecord = (SetRecord)object;
        // A null second argument throws NullPointerException on unboxing, so removeSetSegment
        // never sees it.
        int n = (Integer)object2;
        return LoggingScreenKt.removeSetSegment((ActionListener)this.first, (LoggingEngine)this.second, setRecord, n);
    }
}
