package app.ui;

/**
 * Holds one call's arguments for a later re-run of UiComponents.groupRow.
 */
public final class CardLambda implements B4.e_2 {
    public final i0.q_2 modifier;
    public final B.k_2 shape;
    public final boolean elevated;
    public final String title;
    public final String subtitle;
    public final B4.e_2 header;
    public final String footer;
    public final long background;
    public final B4.e_2 content;
    public final boolean bordered;
    public final boolean clickable;
    public final boolean dismissible;
    public final int changedBits;
    public final int defaultBits;

    public CardLambda(i0.q_2 modifier, B.k_2 shape, boolean z, String str, String str2, B4.e_2 function2, String str3, long j, B4.e_2 function22, boolean z2, boolean z3, boolean z4, int i, int i3) {
        this.modifier = modifier;
        this.shape = shape;
        this.elevated = z;
        this.title = str;
        this.subtitle = str2;
        this.header = function2;
        this.footer = str3;
        this.background = j;
        this.content = function22;
        this.bordered = z2;
        this.clickable = z3;
        this.dismissible = z4;
        this.changedBits = i;
        this.defaultBits = i3;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        W.o_2 composer = (W.o_2) o;
        ((Integer) o1).intValue();
        // o1 must be a non-null Integer. Bit 0 is added only to changedBits; defaultBits goes
        // through W.e_2.b0 without it.
        int b0 = W.e_2.b0(this.changedBits | 1);
        int b0_2 = W.e_2.b0(this.defaultBits);
        UiComponents.groupRow(this.modifier, this.shape, this.elevated, this.title, this.subtitle, this.header, this.footer, this.background, this.content, this.bordered, this.clickable, this.dismissible, composer, b0, b0_2);
        return n4.E_2.a;
    }
}
