/*
 * Packs up to five loosely typed values into a no-argument action whose selector decides both the
 * target helper and how each slot is read. Variant 0 builds a quick-log action from two set
 * records, a Previous, a List and SetActions; variant 1 starts a workout from a NextWorkout, an
 * engine, a string, a callback and a state; every other variant calls quickLogSet. In variant 1,
 * for example, record holds a NextWorkout and label holds the engine, so the constructor call
 * alone fixes what each field means.
 */
package fun.harshit.keelgym.ui.spec.logging;

import runtime.MutableState;

import fun.harshit.keelgym.logic.spec.logging.LoggingEngine;
import fun.harshit.keelgym.logic.spec.logging.NextWorkout;
import fun.harshit.keelgym.logic.spec.logging.Previous;
import fun.harshit.keelgym.model.SetRecord;

import java.util.List;

public final class MultiArgCall implements functions.Function0 {
    // Picks which call invoke() makes.
    public final int variant;
    /**
     * Because all slots are Object, a wrong type is not caught when the object is built, only as a
     * ClassCastException when invoke() casts it.
     */
    public final Object record;
    public final Object label;
    public final Object extra;
    public final Object callback;
    public final Object actions;

    public MultiArgCall(Object object, Object object2, Object object3, Object object4, Object object5, int n) {
        this.variant = n;
        this.record = object;
        this.label = object2;
        this.extra = object3;
        this.callback = object4;
        this.actions = object5;
    }

    /**
     * Fixes variant 2 and fills the slots in the shape quickLogSet reads them: actions, record,
     * two strings and the state holder in callback.
     */
    public MultiArgCall(SetActions setActions, SetRecord setRecord, String string, String string2, MutableState mutableState) {
        this.variant = 2;
        this.actions = setActions;
        this.record = setRecord;
        this.label = string;
        this.extra = string2;
        this.callback = mutableState;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0: {
                SetRecord setRecord = (SetRecord)this.label;
                Previous previous = (Previous)this.extra;
                return LoggingPartsKt$SetRow$1$rowBody$1.createQuickLogAction((SetRecord)this.record, setRecord, previous, (List)this.callback, (SetActions)this.actions);
            }
            case 1: {
                NextWorkout nextWorkout = (NextWorkout)this.record;
                LoggingEngine loggingEngine = (LoggingEngine)this.label;
                String string = (String)this.extra;
                functions.Function1 function1 = (functions.Function1)this.callback;
                MutableState mutableState = (MutableState)this.actions;
                return LoggingScreenKt$StartPane$1$1$2$1.invokeStart(nextWorkout, loggingEngine, string, function1, mutableState);
            }
            default: 
        }
        String string2 = (String)this.extra;
        String string = (String)this.label;
        return LoggingPartsKt.quickLogSet((SetActions)this.actions, (SetRecord)this.record, string, string2, (MutableState)this.callback);
    }
}
