/*
 * Re-invokes the set sheet with a fixed set of captured arguments, acting as a two-argument
 * function that receives the Composer and an integer. Both branches pass the engine, view, text,
 * loader, the two Function1 callbacks, start and count in that order, followed by the two
 * call-time inputs; only the target differs, recomposeSetSheet for selector 0 and reinvokeSetSheet
 * for any other value.
 */
package fun.harshit.keelgym.ui.spec.logging;

import runtime.Composer;

import fun.harshit.keelgym.logic.spec.logging.LoggingEngine;
import fun.harshit.keelgym.logic.spec.logging.SessionView;

public final class SetSheetPairCall implements functions.Function2 {
    // Picks which call invoke() makes.
    public final int variant;
    public final LoggingEngine engine;
    public final SessionView view;
    public final String text;
    public final functions.Function0 loader;
    public final functions.Function1 onSave;
    public final functions.Function1 onDelete;
    /**
     * start and count are passed through as given; nothing here checks their range.
     */
    public final int start;
    public final int count;

    /**
     * The selector is the ninth and last parameter, after start and count, so arguments ending in
     * 3, 5, 0 store start 3 and count 5 and route to recomposeSetSheet.
     */
    public SetSheetPairCall(LoggingEngine loggingEngine, SessionView sessionView, String string, functions.Function0 function0, functions.Function1 function1, functions.Function1 function12, int n, int n2, int n3) {
        this.variant = n3;
        this.engine = loggingEngine;
        this.view = sessionView;
        this.text = string;
        this.loader = function0;
        this.onSave = function1;
        this.onDelete = function12;
        this.start = n;
        this.count = n2;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        switch (this.variant) {
            case 0: {
                Composer composer = (Composer)object;
                // Unboxing a null second argument throws NullPointerException before either helper
                // runs.
                int n = (Integer)object2;
                LoggingEngine loggingEngine = this.engine;
                SessionView sessionView = this.view;
                String string = this.text;
                functions.Function0 function0 = this.loader;
                functions.Function1 function1 = this.onSave;
                functions.Function1 function12 = this.onDelete;
                int n2 = this.start;
                int n3 = this.count;
                return SetSheetKt.recomposeSetSheet(loggingEngine, sessionView, string, function0, function1, function12, n2, n3, composer, n);
            }
            default: 
        }
        Composer composer = (Composer)object;
        int n = (Integer)object2;
        LoggingEngine loggingEngine = this.engine;
        SessionView sessionView = this.view;
        String string = this.text;
        functions.Function0 function0 = this.loader;
        functions.Function1 function1 = this.onSave;
        functions.Function1 function12 = this.onDelete;
        int n4 = this.start;
        int n5 = this.count;
        return SetSheetKt.reinvokeSetSheet(loggingEngine, sessionView, string, function0, function1, function12, n4, n5, composer, n);
    }
}
