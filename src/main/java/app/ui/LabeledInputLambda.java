package app.ui;

/**
 * Holds one call's arguments for a later re-run of UiComponents.showLabeledField. It uses three
 * flag words.
 */
public final class LabeledInputLambda implements B4.e_2 {
    public final String label;
    public final i0.q_2 modifier;
    public final String hint;
    public final B4.e_2 trailing;
    public final String prefix;
    public final long color;
    public final B4.e_2 icon;
    public final boolean enabled;
    public final B4.a_2 content;
    public final boolean readOnly;
    public final boolean singleLine;
    public final int changedBits;
    public final int defaultBits;
    public final int extraBits;

    public LabeledInputLambda(String str, i0.q_2 modifier, String str2, B4.e_2 function2, String str3, long j, B4.e_2 function22, boolean z, B4.a_2 function0, boolean z2, boolean z3, int i, int i3, int i4) {
        this.label = str;
        this.modifier = modifier;
        this.hint = str2;
        this.trailing = function2;
        this.prefix = str3;
        this.color = j;
        this.icon = function22;
        this.enabled = z;
        this.content = function0;
        this.readOnly = z2;
        this.singleLine = z3;
        this.changedBits = i;
        this.defaultBits = i3;
        this.extraBits = i4;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        W.o_2 composer = (W.o_2) o;
        ((Integer) o1).getClass();
        // Bit 0 is added only to changedBits. defaultBits also goes through W.e_2.b0 without it,
        // and extraBits passes untouched.
        int b0 = W.e_2.b0(this.changedBits | 1);
        int b0_2 = W.e_2.b0(this.defaultBits);
        boolean z2 = this.singleLine;
        int i = this.extraBits;
        UiComponents.showLabeledField(this.label, this.modifier, this.hint, this.trailing, this.prefix, this.color, this.icon, this.enabled, this.content, this.readOnly, z2, composer, b0, b0_2, i);
        return n4.E_2.a;
    }
}
