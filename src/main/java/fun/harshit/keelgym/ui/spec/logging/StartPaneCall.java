/*
 * Renders the start pane content inside a column: a single-argument callback that receives the
 * ColumnScope and forwards it, last, to startPaneContent together with seven values captured at
 * construction. There is no selector, so every call takes this one path.
 */
package fun.harshit.keelgym.ui.spec.logging;

import layout.ColumnScope;

import runtime.MutableState;

import fun.harshit.keelgym.logic.spec.logging.LoggingEngine;

public final class StartPaneCall
implements functions.Function1 {
    public final StartInfo info;
    public final functions.Function0 loader;
    public final LoggingEngine engine;
    public final String text;
    public final functions.Function1 handler;
    public final MutableState state;
    public final MutableState holder;

    public StartPaneCall(StartInfo startInfo, functions.Function0 function0, LoggingEngine loggingEngine, String string, functions.Function1 function1, MutableState mutableState, MutableState mutableState2) {
        this.info = startInfo;
        this.loader = function0;
        this.engine = loggingEngine;
        this.text = string;
        this.handler = function1;
        this.state = mutableState;
        this.holder = mutableState2;
    }

    /**
     * The captured values reach the helper in the same order the constructor received them, so
     * adding a parameter means updating both lists in step.
     */
    @Override
    public final Object invoke(Object object) {
        ColumnScope columnScope = (ColumnScope)object;
        functions.Function1 function1 = this.handler;
        MutableState mutableState = this.state;
        ColumnScope columnScope2 = columnScope;
        StartInfo startInfo = this.info;
        functions.Function0 function0 = this.loader;
        LoggingEngine loggingEngine = this.engine;
        String string = this.text;
        MutableState mutableState2 = this.holder;
        return LoggingScreenKt.startPaneContent(startInfo, function0, loggingEngine, string, function1, mutableState, mutableState2, columnScope2);
    }
}
