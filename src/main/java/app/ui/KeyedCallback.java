package app.ui;

/**
 * Type 0 stores a pair into the target map under index. Any other type draws: a flat fill when
 * target is null, otherwise a moving gradient.
 */
public final class KeyedCallback implements B4.c_2 {
    public final int $type;
    public final Object target;
    public final int index;

    public KeyedCallback(Object obj, int i, int i2) {
        $type = i2;
        this.target = obj;
        this.index = i;
    }

    @Override
    public final Object invoke(Object obj) {
        switch ($type) {
            case 0:
                E0.v_2 v = (E0.v_2) obj;
                E0.v_2 intent = v.G();
                long progress = 0L;
                if (intent != null) {
                    progress = intent.H(v, 0L);
                }
                Float mode = o0.e_2.d(progress);
                // Takes the upper 32 bits of k() as an int, then widens to float. For example,
                // 0x000000C8_00000064 gives 200.
                Float width = (float) (int) (v.k() >> 32);
                n4.i_2 boot = new n4.i_2(mode, width);
                ((g0.y_2) target).put(index, boot);
                return n4.E_2.a;
            default:
                r0.f_2 modifier = (r0.f_2) obj;
                // A null target draws a plain accent fill at 0.45 alpha instead of the animated
                // gradient.
                if (target == null) {
                    r0.f_2.i0(modifier,
                            p0.B_2.b(AppState.current().accentColor, 0.45F),
                            0L, 0L, 0.0F, null, 126);
                } else {
                    float value = ((Number) ((w.N_2) target).d.getValue()).floatValue();
                    // The shift lies in [-1, 2) for non-negative input, and each index is offset
                    // by 0.12 of a cycle. For example, index 2 and value 0.5: (0.24 + 0.5) % 1 =
                    // 0.74, then 0.74 * 3 - 1 = 1.22.
                    float shift = (index * 0.12F + value) % 1.0F * 3.0F - 1.0F;
                    float startX = o0.k_2.d(modifier.f()) * shift;
                    p0.s child = p0.t_2.Companion;
                    p0.B_2[] options = new p0.B_2[]{
                            new p0.B_2(
                                    p0.B_2.b(AppState.current().accentColor, 0.45F)),
                            new p0.B_2(
                                    p0.B_2.b(AppState.current().highlightColor, 0.28F)),
                            new p0.B_2(
                                    p0.B_2.b(AppState.current().accentColor, 0.45F))
                    };
                    r0.f_2.B(modifier,
                            p0.s.a(child, o4.r_2.i(options), startX, o0.k_2.d(modifier.f()) + startX),
                            0L, 0L, 0.0F, null, 0, 126);
                }
                return n4.E_2.a;
        }
    }
}
