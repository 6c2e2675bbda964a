package app.ui;

/**
 * Replays UiComponents.showSwitchRow. kind is the last constructor argument, and both branches
 * make the same call.
 */
public final class ChipLambda implements B4.e_2 {
    public final int kind;
    public final String text;
    public final boolean checked;
    public final B4.c_2 onChange;
    public final i0.q_2 modifier;
    public final String caption;
    public final boolean enabled;
    public final int changedBits;
    public final int defaultBits;

    public ChipLambda(String str, boolean z, B4.c_2 function1, i0.q_2 modifier, String rightText, boolean z2, int i, int i3, int i4) {
        this.kind = i4;
        this.text = str;
        this.checked = z;
        this.onChange = function1;
        this.modifier = modifier;
        this.caption = rightText;
        this.enabled = z2;
        this.changedBits = i;
        this.defaultBits = i3;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        switch (this.kind) {
            case 0: {
                W.o_2 composer = (W.o_2) o;
                ((Integer) o1).getClass();
                // o1 must be a non-null Integer. Bit 0 is forced on the stored changed flags, and
                // the defaults pass as stored.
                int b0 = W.e_2.b0(this.changedBits | 1);
                boolean z = this.enabled;
                int i = this.defaultBits;
                UiComponents.showSwitchRow(this.text, this.checked, this.onChange, this.modifier, this.caption, z, composer, b0, i);
                return n4.E_2.a;
            }
            default: {
                W.o_2 composer2 = (W.o_2) o;
                ((Integer) o1).getClass();
                int b0_2 = W.e_2.b0(this.changedBits | 1);
                boolean z2 = this.enabled;
                int i2 = this.defaultBits;
                UiComponents.showSwitchRow(this.text, this.checked, this.onChange, this.modifier, this.caption, z2, composer2, b0_2, i2);
                return n4.E_2.a;
            }
        }
    }
}
