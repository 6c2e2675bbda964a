package app.ui;

/**
 * Holds one call's arguments for a later re-run of UiComponents.showPanel.
 */
public final class FieldContentLambda implements B4.e_2 {
    public final B4.a_2 content;
    public final String label;
    public final i0.q_2 modifier;
    public final boolean enabled;
    public final long color;
    public final boolean checked;
    public final String hint;
    public final B4.e_2 trailing;
    public final v0.g_2 shape;
    public final int changedBits;
    public final int defaultBits;

    public FieldContentLambda(B4.a_2 content, String label, i0.q_2 modifier, boolean enabled, long colour, boolean checked, String hint, B4.e_2 trailing, v0.g_2 shape, int changedBits, int defaultBits) {
        this.content = content;
        this.label = label;
        this.modifier = modifier;
        this.enabled = enabled;
        this.color = colour;
        this.checked = checked;
        this.hint = hint;
        this.trailing = trailing;
        this.shape = shape;
        this.changedBits = changedBits;
        this.defaultBits = defaultBits;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        W.o_2 composer = (W.o_2) o;
        ((Integer) o1).getClass();
        // o1 must be a non-null Integer and its value is unused. Bit 0 is forced on the stored
        // changed flags, and the defaults pass as stored.
        int b0 = W.e_2.b0(this.changedBits | 1);
        v0.g_2 shape = this.shape;
        int i = this.defaultBits;
        UiComponents.showPanel(this.content, this.label, this.modifier, this.enabled, this.color, this.checked, this.hint, this.trailing, shape, composer, b0, i);
        return n4.E_2.a;
    }
}
