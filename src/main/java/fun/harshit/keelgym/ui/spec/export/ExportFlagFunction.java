/*
 * Applies one incoming argument to a single captured object through one of six export screen
 * calls. Selectors 0 to 4 cast the capture to j0_2 and any other value casts it to N1_2, so the
 * selector must match the object supplied at construction or invoke throws ClassCastException.
 */
package fun.harshit.keelgym.ui.spec.export;

import B4.c_2;

import W.L_2;
import W.j0_2;

import app.ui.N1_2;

/**
 * One-argument callbacks of the export screen. The selector decides which captured
 * object and argument type the callback works with.
 */
public final class ExportFlagFunction implements c_2 {
    public final int selector;
    public final Object state;

    public ExportFlagFunction(Object state, int selector) {
        this.selector = selector;
        this.state = state;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (selector) {
            case 0: {
                // Cases 0, 2 and 4 unbox a Boolean, so a null argument throws NullPointerException
                // before the target call runs.
                boolean newState = ((Boolean) arg).booleanValue();
                return ExportScreenKt$ExportDataScreen$3$1$3$1.setIncludeUnfinished((j0_2) state, newState);
            }
            case 1: {
                String policy = (String) arg;
                return ExportScreenKt$ExportDataScreen$6$5.setConflictPolicy((j0_2) state, policy);
            }
            case 2: {
                boolean sensitive = ((Boolean) arg).booleanValue();
                return ExportScreenKt$ExportDataScreen$6$5.setImportSensitive((j0_2) state, sensitive);
            }
            case 3: {
                // Case 3 is the only one whose argument is not a plain value; it is cast to L_2
                // and passed after the captured state.
                L_2 effectScope = (L_2) arg;
                return ExportScreenKt.onDisposeEffect((j0_2) state, effectScope);
            }
            case 4: {
                boolean checked = (Boolean) arg;
                return ExportScreenKt.onSensitiveToggled((j0_2) state, checked);
            }
            default: {
                // The argument is the message text.
                return ExportScreenKt.showMessage((N1_2) state, (String) arg);
            }
        }
    }
}
