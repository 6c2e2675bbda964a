/*
 * Pairs one captured object with one call-time argument and forwards both to a helper chosen by
 * the selector: setAttempts, validateNumericInput, keepScreenAwake or startSetTimer. The captured
 * object's type follows the selector, so the same field holds a DialogState, a Function1, a View
 * or a LoggingEngine.
 */
package fun.harshit.keelgym.ui.spec.logging;

import runtime.DialogState;
import runtime.EffectScope;

import android.view.View;

import fun.harshit.keelgym.logic.spec.logging.LoggingEngine;
import fun.harshit.keelgym.model.SetRecord;

public final class ObjectArgCall implements functions.Function1 {
    // Picks which call invoke() makes.
    public final int variant;
    public final Object target;

    public ObjectArgCall(Object object, int n) {
        this.variant = n;
        this.target = object;
    }

    @Override
    public final Object invoke(Object object) {
        switch (this.variant) {
            // Matched for any selector other than 0, 1 and 2, despite appearing first in the
            // switch.
            default: {
                LoggingEngine loggingEngine = (LoggingEngine)this.target;
                SetRecord setRecord = (SetRecord)object;
                return LoggingScreenKt.startSetTimer(loggingEngine, setRecord);
            }
            case 2: {
                View view = (View)this.target;
                EffectScope effectScope = (EffectScope)object;
                return LoggingScreenKt.keepScreenAwake(view, effectScope);
            }
            case 1: {
                functions.Function1 callback = (functions.Function1)this.target;
                String string = (String)object;
                return LoggerKitKt.validateNumericInput(callback, string);
            }
            // Selector 0 falls out of the switch to the call below; the Integer is passed boxed,
            // so a null argument is not unboxed here.
            case 0: 
        }
        DialogState dialogState = (DialogState)this.target;
        Integer n = (Integer)object;
        return ExtensionSheetKt$ExtensionSheet$3.setAttempts(n, dialogState);
    }
}
