/*
 * Wraps one of two functions that take a single scope argument. The first constructor sets kind 0
 * and stores a Function0; the second sets kind 1 and stores a String in the same callback field.
 * invoke casts its argument to the scope type the selected target expects, and a wrong type throws
 * ClassCastException.
 */
package fun.harshit.keelgym.ui;

import B4.Function0;
import B4.Function1;
import W.j0_2;
import fun.harshit.keelgym.ui.spec.logging.LoggerKitKt;

public final class ScreenFunction implements Function1 {
    public final int kind;
    public final j0_2 state;
    /**
     * Typed as Object because it holds a Function0 for kind 0 and a String for kind 1.
     */
    public final Object callback;
    public final boolean enabled;

    public ScreenFunction(Function0 callback, j0_2 state, boolean z) {
        this.kind = 0;
        this.state = state;
        this.callback = callback;
        this.enabled = z;
    }

    public ScreenFunction(String str, boolean enabled, j0_2 mutableState) {
        this.kind = 1;
        this.callback = str;
        this.enabled = enabled;
        this.state = mutableState;
    }

    @Override
    public final Object invoke(Object obj0) {
        switch (this.kind) {
            case 0: {
                D.y_2 scope = (D.y_2) obj0;
                return PlansScreenKt.ProgramEditorContent(this.state, (Function0) this.callback, this.enabled, scope);
            }
            // Both constructors fix kind at 0 or 1, so this branch only runs with kind 1.
            default: {
                j0_2 mutableState = this.state;
                N0.z_2 scope = (N0.z_2) obj0;
                return LoggerKitKt.repeatGuideFigureBars((String) this.callback, this.enabled, mutableState, scope);
            }
        }
    }
}
