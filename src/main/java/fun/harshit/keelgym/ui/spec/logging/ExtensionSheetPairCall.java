/*
 * Re-runs the extension sheet with arguments captured earlier, acting as a two-argument function
 * that receives the Composer and an integer at call time. Both branches pass the same six captured
 * values and index, followed by those two inputs; selector 0 calls restartExtensionSheetNoCopy and
 * any other selector calls restartExtensionSheet.
 */
package fun.harshit.keelgym.ui.spec.logging;

import runtime.Composer;

import fun.harshit.keelgym.logic.spec.logging.LoggingEngine;
import fun.harshit.keelgym.logic.spec.logging.SessionView;

public final class ExtensionSheetPairCall
implements functions.Function2 {
    // Picks which call invoke() makes.
    public final int variant;
    public final ExtKind kind;
    public final LoggingEngine engine;
    public final SessionView view;
    public final String text;
    public final functions.Function0 loader;
    public final functions.Function1 handler;
    public final int index;

    /**
     * The index comes before the selector in the parameter list, so swapping the last two
     * arguments silently changes both the index and which helper runs.
     */
    public ExtensionSheetPairCall(ExtKind extKind, LoggingEngine loggingEngine, SessionView sessionView, String string, functions.Function0 function0, functions.Function1 function1, int n, int n2) {
        this.variant = n2;
        this.kind = extKind;
        this.engine = loggingEngine;
        this.view = sessionView;
        this.text = string;
        this.loader = function0;
        this.handler = function1;
        this.index = n;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        switch (this.variant) {
            case 0: {
                Composer composer = (Composer)object;
                // The second argument must be a non-null Integer; unboxing null throws
                // NullPointerException before the sheet is re-run.
                int n = (Integer)object2;
                functions.Function1 function1 = this.handler;
                int n2 = this.index;
                return ExtensionSheetKt.restartExtensionSheetNoCopy(this.kind, this.engine, this.view, this.text, this.loader, function1, n2, composer, n);
            }
            default: 
        }
        Composer composer = (Composer)object;
        int n = (Integer)object2;
        functions.Function1 function1 = this.handler;
        int n3 = this.index;
        return ExtensionSheetKt.restartExtensionSheet(this.kind, this.engine, this.view, this.text, this.loader, function1, n3, composer, n);
    }
}
