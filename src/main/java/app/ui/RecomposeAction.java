package app.ui;

/**
 * Replays an AlertDialog call with the captured arguments. Every mode value makes the same call.
 */
public final class RecomposeAction implements B4.e_2 {
    public final int mode;
    public final int $$changed;
    public final int $$default;
    public final String label;
    public final B4.a_2 action;
    public final String actionLabel;
    public final B4.a_2 secondaryAction;
    public final String secondaryLabel;
    public final String message;
    public final boolean cancelable;
    public final B4.f_2 content;

    /**
     * Argument order differs from the field order: mode is the last int, and $$changed and
     * $$default come before it.
     */
    public RecomposeAction(String str, B4.a_2 function0, String str2, B4.a_2 function02, String str3, String str4, boolean z, B4.f_2 function3, int i, int i2, int i3) {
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
                W.o_2 composer = (W.o_2) obj;
                ((Integer) obj2).intValue();
                // The lowest bit of $$changed is forced on before W.e_2.b0. $$default is passed
                // through unchanged.
                int iUpdateChangedFlags = W.e_2.b0(this.$$changed | 1);
                B4.f_2 function3 = this.content;
                UiComponents.AlertDialog(this.label, this.action, this.actionLabel, this.secondaryAction, this.secondaryLabel, this.message, this.cancelable, function3, composer, iUpdateChangedFlags, this.$$default);
                return n4.E_2.a;
            default:
                W.o_2 composer2 = (W.o_2) obj;
                ((Integer) obj2).intValue();
                int iUpdateChangedFlags2 = W.e_2.b0(this.$$changed | 1);
                B4.f_2 function32 = this.content;
                UiComponents.AlertDialog(this.label, this.action, this.actionLabel, this.secondaryAction, this.secondaryLabel, this.message, this.cancelable, function32, composer2, iUpdateChangedFlags2, this.$$default);
                return n4.E_2.a;
        }
    }
}
