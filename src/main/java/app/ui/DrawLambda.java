package app.ui;

/**
 * The constructor fixes the mode. Mode 0 sets the layer's scale and alpha from an animated state;
 * mode 1 draws the theme fill with `scale` used as its alpha.
 */
public final class DrawLambda implements B4.c_2 {
    public final int mode;

    public final boolean flag;

    public final float scale;

    public final Object payload;

    public DrawLambda(boolean z, float f, W.p1_2 state) {
        this.mode = 0;
        this.flag = z;
        this.scale = f;
        this.payload = state;
    }

    public DrawLambda(boolean z, AppTheme theme, float f) {
        this.mode = 1;
        this.flag = z;
        this.payload = theme;
        this.scale = f;
    }

    @Override
    public final Object invoke(Object obj) {
        n4.E_2 unit = n4.E_2.a;
        switch (this.mode) {
            case 0:
                p0.o0_2 layer = (p0.o0_2) obj;
                boolean z = this.flag;
                W.p1_2 state = (W.p1_2) this.payload;
                // Scale runs from 1 at state 0 down to `scale` at state 1. With scale 0.95 and
                // state 0.5 it is 0.975, and `flag` pins it at 1. Alpha drops to 0.85 at state 1
                // whatever `flag` is.
                float f = z ? 1.0f : 1.0f - ((Number) state.getValue()).floatValue() * (1.0f - this.scale);
                layer.k(f);
                layer.m(f);
                layer.b(1.0f - ((Number) state.getValue()).floatValue() * 0.15f);
                return unit;
            default:
                r0.f_2 drawScope = (r0.f_2) obj;
                AppTheme theme = (AppTheme) payload;
                // `flag` adds a base-colour layer under the fill, at 0.4 in dark themes and 0.25
                // in light ones.
                if (flag) {
                    long color = p0.B_2.b(ThemeParser.currentTheme().baseColor, theme.isDark ? 0.4f : 0.25f);
                    r0.f_2.i0(drawScope, color, 0L, 0L, 0.0f, null, 126);
                }
                long color = p0.B_2.b(ThemeParser.currentTheme().containerColor, scale);
                r0.f_2.i0(drawScope, color, 0L, 0L, 0.0f, null, 126);

                // The gloss is a gradient from p0.B_2.c at 0.1 to p0.B_2.f, drawn over the fill.
                if (theme.glossOverlay) {
                    color = p0.B_2.b(p0.B_2.c, 0.1f);
                    long color2 = p0.B_2.f;

                    p0.t_2 brush = p0.s.d(p0.t_2.Companion, o4.r_2.i(new p0.B_2[]{new p0.B_2(color), new p0.B_2(color2)}), 0.0f, 14);
                    r0.f_2.B(drawScope, brush, 0L, 0L, 0.0f, null, 0, 126);
                }
                return unit;
        }
    }
}
