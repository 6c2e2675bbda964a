/*
 * Draw callback that takes a drawing scope and paints with a stroke width, a foreground colour and
 * a background colour, either for the bar setup screen or as a progress ring. The constructor used
 * fixes which one, and the single Object source slot holds whichever input that drawing routine
 * needs.
 */
package fun.harshit.keelgym.ui;

public final class BarPathFunction2 implements B4.Function1 {
    // Index of the lambda body that invoke() dispatches to.
    public final int variant;
    public final long color;
    public final long backgroundColor;
    public final float strokeWidth;
    public final Object source;

    /**
     * Fixes variant 1, so source is the state object the progress ring routine reads.
     */
    public BarPathFunction2(float strokeWidth, long color, long backgroundColor, W.p1_2 state) {
        this.variant = 1;
        this.strokeWidth = strokeWidth;
        this.color = color;
        this.backgroundColor = backgroundColor;
        this.source = state;
    }

    @Override // B4.Function1
    public final Object invoke(Object drawScope) {
        // The argument is cast to the drawing scope type in both branches, so passing anything
        // else throws ClassCastException.
        switch (this.variant) {
            case 0:
                {
                    r0.f_2 scope = (r0.f_2) drawScope;
                    return BarPathKt$BarSetupScreen$1$1$2.onDraw((BarSetup) this.source, this.strokeWidth, this.color, this.backgroundColor, scope);
                }
            default:
                {
                    r0.f_2 scope = (r0.f_2) drawScope;
                    return ChartsKt.drawProgressRing(this.strokeWidth, this.color, this.backgroundColor, (W.p1_2) this.source, scope);
                }
        }
    }

    /**
     * Fixes variant 0, storing the setup object that the setup screen's draw routine reads.
     */
    public BarPathFunction2(BarSetup barSetup, float strokeWidth, long color, long backgroundColor) {
        this.variant = 0;
        this.source = barSetup;
        this.strokeWidth = strokeWidth;
        this.color = color;
        this.backgroundColor = backgroundColor;
    }
}
