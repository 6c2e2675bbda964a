package app.ui;

/**
 * Holds one call's arguments for a later re-run of UiComponents.showHeader.
 */
public final class TextFieldLambda implements B4.e_2 {
    public final i0.q_2 modifier;
    public final String label;
    public final String hint;
    public final float weight;
    public final B4.e_2 trailing;
    public final int changedBits;
    public final int defaultBits;

    public TextFieldLambda(i0.q_2 modifier, String label, String hint, float weight, B4.e_2 trailing, int changedBits, int defaultBits) {
        this.modifier = modifier;
        this.label = label;
        this.hint = hint;
        this.weight = weight;
        this.trailing = trailing;
        this.changedBits = changedBits;
        this.defaultBits = defaultBits;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        W.o_2 composer = (W.o_2) o;
        ((Integer) o1).getClass();
        // o1 must be a non-null Integer and is otherwise unused. Bit 0 is forced on the stored
        // changed flags.
        int b0 = W.e_2.b0(this.changedBits | 1);
        B4.e_2 trailing = this.trailing;
        int i = this.defaultBits;
        UiComponents.showHeader(this.modifier, this.label, this.hint, this.weight, trailing, composer, b0, i);
        return n4.E_2.a;
    }
}
