/*
 * Captures a bar setup, three floats, two longs and eight further values, then, on each
 * single-argument invoke, casts the argument to D.y_2 and passes everything to
 * BarPathKt.setupPageContent in constructor order with the cast argument last.
 */
package fun.harshit.keelgym.ui;

import app.ui.N1_2;

public final class BarSetupPathFunction implements B4.c_2 {
    public final BarSetup setup;
    public final float barWidth;
    public final float barHeight;
    public final long startTime;
    public final long endTime;
    public final N1_2 scope;
    public final S4.c_2 collector;
    public final W.j0_2 state;
    public final boolean animated;
    public final B4.a_2 onClick;
    public final String label;
    public final float offset;
    public final B4.a_2 onLayout;

    /**
     * barWidth, barHeight and offset are all floats, and onClick and onLayout are both B4.a_2, so
     * two of them can be swapped at a call site without a compile error.
     */
    public BarSetupPathFunction(BarSetup setup, float barWidth, float barHeight, long startTime, long endTime, N1_2 scope, S4.c_2 collector, W.j0_2 state, boolean animated, B4.a_2 onClick, String label, float offset, B4.a_2 onLayout) {
        this.setup = setup;
        this.barWidth = barWidth;
        this.barHeight = barHeight;
        this.startTime = startTime;
        this.endTime = endTime;
        this.scope = scope;
        this.collector = collector;
        this.state = state;
        this.animated = animated;
        this.onClick = onClick;
        this.label = label;
        this.offset = offset;
        this.onLayout = onLayout;
    }

    @Override
    public final Object invoke(Object input) {
        // Any argument that is not a D.y_2 fails with ClassCastException before setupPageContent
        // is reached.
        D.y_2 columnScope = (D.y_2) input;
        S4.c_2 collector = this.collector;
        String label = this.label;
        float offset = this.offset;
        return BarPathKt.setupPageContent(setup, barWidth, barHeight, startTime, endTime, scope, collector, state, animated, onClick, label, offset, onLayout, columnScope);
    }
}
