package app.ui;

import B4.c_2;
import n4.E_2;
import p0.o0_2;
import w.N_2;

/**
 * Sets a graphics layer's alpha from an optional animation state; fully opaque when
 * there is no state.
 */
public final class AlphaLambda implements c_2 {
    public final int mode;
    public final N_2 alphaState;

    public AlphaLambda(N_2 alphaState, int mode) {
        this.mode = mode;
        this.alphaState = alphaState;
    }

    @Override
    public final Object invoke(Object p1) {
        int mode = this.mode;
        o0_2 layer = (o0_2) p1;
        switch (mode) {
            case 0: {
                N_2 spin = this.alphaState;
                // A null alphaState leaves the layer fully opaque at alpha 1.
                layer.b(spin != null ? ((Number) spin.d.getValue()).floatValue() : 1.0f);
                return E_2.a;
            }
            default: {
                N_2 alpha = this.alphaState;
                layer.b(alpha != null ? ((Number) alpha.d.getValue()).floatValue() : 1.0f);
                return E_2.a;
            }
        }
    }
}
