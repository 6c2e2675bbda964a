package app.ui;

/**
 * Modes 0, 5 and 7 pass the value to i, and mode 1 passes it to b. Modes 3, 4 and 6 pass it to
 * both k and m. Mode 2 and every mode from 8 up draw with a p0.B_2 value.
 */
public final class AnimatedFloatEffect implements B4.c_2 {
    public final int mode;
    public final W.p1_2 valueState;

    public AnimatedFloatEffect(W.p1_2 state, int i) {
        this.mode = i;
        this.valueState = state;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0:
                ((p0.o0_2) obj).i(((Number) this.valueState.getValue()).floatValue());
                return n4.E_2.a;
            case 1:
                ((p0.o0_2) obj).b(((Number) this.valueState.getValue()).floatValue());
                return n4.E_2.a;
            case 2:
                // Here valueState must hold a p0.B_2 rather than a Number. A mismatch throws
                // ClassCastException.
                r0.f_2.i0((r0.f_2) obj, ((p0.B_2) this.valueState.getValue()).a, 0L, 0L, 0.0f, null, 126);
                return n4.E_2.a;
            case 3:
                p0.o0_2 transform = (p0.o0_2) obj;
                W.p1_2 state = this.valueState;
                transform.k(((Number) state.getValue()).floatValue());
                transform.m(((Number) state.getValue()).floatValue());
                return n4.E_2.a;
            case 4:
                p0.o0_2 transform2 = (p0.o0_2) obj;
                W.p1_2 state2 = this.valueState;
                transform2.k(((Number) state2.getValue()).floatValue());
                transform2.m(((Number) state2.getValue()).floatValue());
                return n4.E_2.a;
            case 5:
                ((p0.o0_2) obj).i(((Number) this.valueState.getValue()).floatValue());
                return n4.E_2.a;
            case 6:
                p0.o0_2 transform3 = (p0.o0_2) obj;
                W.p1_2 state3 = this.valueState;
                transform3.k(((Number) state3.getValue()).floatValue());
                transform3.m(((Number) state3.getValue()).floatValue());
                return n4.E_2.a;
            case 7:
                ((p0.o0_2) obj).i(((Number) this.valueState.getValue()).floatValue());
                return n4.E_2.a;
            default:
                r0.f_2.i0((r0.f_2) obj, ((p0.B_2) this.valueState.getValue()).a, 0L, 0L, 0.0f, null, 126);
                return n4.E_2.a;
        }
    }
}
