/*
 * Restart lambda for UiComponents.AlertDialog. Compose calls it with a Composer and an int. It
 * discards the int and re-runs AlertDialog with the strings, callbacks, cancelable flag and
 * content captured when built, passing $$changed with bit 0 set. Both mode branches are identical,
 * so mode only selects between duplicate paths.
 */
package app.ui;

public final class RecomposeAction implements kotlin.jvm.functions.Function2 {
    public final int mode;
    public final int $$changed;
    public final int $$default;
    public final String label;
    public final kotlin.jvm.functions.Function0 action;
    public final String actionLabel;
    public final kotlin.jvm.functions.Function0 secondaryAction;
    public final String secondaryLabel;
    public final String message;
    public final boolean cancelable;
    /**
     * Passed unchanged as the content argument of AlertDialog.
     */
    public final kotlin.jvm.functions.Function3 content;

    /**
     * The constructor takes the flag masks and then mode last. The AlertDialog call below places
     * the composer between content and the flags instead.
     */
    public RecomposeAction(String str, kotlin.jvm.functions.Function0 function0, String str2, kotlin.jvm.functions.Function0 function02, String str3, String str4, boolean z, kotlin.jvm.functions.Function3 function3, int i, int i2, int i3) {
        this.mode = i3;
        this.label = str;
        this.action = function0;
        this.actionLabel = str2;
        this.secondaryAction = function02;
        this.secondaryLabel = str3;
        this.message = str4;
        this.cancelable = z;
        this.content = function3;
        this.$$changed = i;
        this.$$default = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                ((Integer) obj2).intValue();
                // Setting bit 0 before updateChangedFlags marks the call as forced in the changed
                // mask.
                int iUpdateChangedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                kotlin.jvm.functions.Function3 function3 = this.content;
                // Strings and callbacks keep constructor order up to content. Then come the
                // composer, the updated flags and $$default, in that order.
                UiComponents.AlertDialog(this.label, this.action, this.actionLabel, this.secondaryAction, this.secondaryLabel, this.message, this.cancelable, function3, composer, iUpdateChangedFlags, this.$$default);
                return kotlin.Unit.INSTANCE;
            default:
                androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) obj;
                ((Integer) obj2).intValue();
                int iUpdateChangedFlags2 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                kotlin.jvm.functions.Function3 function32 = this.content;
                UiComponents.AlertDialog(this.label, this.action, this.actionLabel, this.secondaryAction, this.secondaryLabel, this.message, this.cancelable, function32, composer2, iUpdateChangedFlags2, this.$$default);
                return kotlin.Unit.INSTANCE;
        }
    }
}
