package app.ui;

public final class RecomposeWithLabel implements B4.e_2 {
    public final String title;
    public final int value;
    public final B4.c_2 onChange;
    public final i0.q_2 modifier;
    public final String label;
    public final G4.i_2 range;
    public final int $$dirty;
    public final int $$changed;
    public final int $$default;

    public RecomposeWithLabel(String str, int i, B4.c_2 function1, i0.q_2 modifier, String str2, G4.i_2 intRange, int i2, int i3, int i4) {
        this.title = str;
        this.value = i;
        this.onChange = function1;
        this.modifier = modifier;
        this.label = str2;
        this.range = intRange;
        this.$$dirty = i2;
        this.$$changed = i3;
        this.$$default = i4;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        W.o_2 composer = (W.o_2) obj;
        ((Integer) obj2).intValue();
        // The call order differs from the constructor: $$dirty comes before the composer.
        // $$changed is passed with its lowest bit forced on through W.e_2.b0.
        UiComponents.showCounterRow(this.title, this.value, this.onChange, this.modifier, this.label, this.range, this.$$dirty, composer, W.e_2.b0(this.$$changed | 1), this.$$default);
        return n4.E_2.a;
    }
}
