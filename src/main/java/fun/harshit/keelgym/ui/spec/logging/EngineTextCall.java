/*
 * Lazily computes a revision value from a captured logging engine and text key: selector 0 asks
 * the extension sheet's readRevision and any other selector asks the set sheet's revisionState,
 * both with the same two arguments.
 */
package fun.harshit.keelgym.ui.spec.logging;

import fun.harshit.keelgym.logic.spec.logging.LoggingEngine;

public final class EngineTextCall implements functions.Function0 {
    // Picks which call invoke() makes.
    public final int variant;
    public final LoggingEngine engine;
    public final String text;

    public EngineTextCall(LoggingEngine loggingEngine, String string, int n) {
        this.variant = n;
        this.engine = loggingEngine;
        this.text = string;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0: {
                return ExtensionSheetKt.readRevision(this.engine, this.text);
            }
            default: 
        }
        return SetSheetKt.revisionState(this.engine, this.text);
    }
}
