/*
 * Stores chart arguments and, when invoked with a W.o_2 value and an Integer, forwards them to one
 * of three calls chosen by kind. With the first constructor the caller supplies kind: 0 selects
 * ChartsKt.heatMapRestart and 1 selects ChartsKt.heatMapRecompose. The second constructor fixes
 * kind at 2, which reaches h4.e0_2.m.
 */
package fun.harshit.keelgym.ui;

import java.util.List;

public final class ChartsDrawerFunction implements B4.e_2 {
    public final int kind;
    public final List values;
    public final i0.q_2 chartScale;
    public final float width;
    public final int rows;
    public final int depth;

    public ChartsDrawerFunction(List values, i0.q_2 chartScale, float width, int rows, int depth, int kind) {
        this.kind = kind;
        this.values = values;
        this.chartScale = chartScale;
        this.width = width;
        this.rows = rows;
        this.depth = depth;
    }

    /**
     * The parameters come in a different order from the other constructor (scale, rows, width,
     * values, depth), and kind is fixed at 2, so invoke always takes the default branch.
     */
    public ChartsDrawerFunction(i0.q_2 chartScale, int rows, float width, List values, int depth) {
        this.kind = 2;
        this.chartScale = chartScale;
        this.rows = rows;
        this.width = width;
        this.values = values;
        this.depth = depth;
    }

    @Override // B4.e_2
    public final Object invoke(Object object, Object object2) {
        Object unit;
        int i = this.kind;
        W.o_2 composer2 = (W.o_2) object;
        int intValue = ((java.lang.Integer) object2).intValue();
        int i2 = this.rows;
        i0.q_2 modifier = this.chartScale;
        List list = this.values;
        float f = this.width;
        int i3 = this.depth;
        switch (i) {
            case 0:
                unit = ChartsKt.heatMapRestart(list, modifier, f, i2, i3, composer2, intValue);
                return unit;
            case 1:
                unit = ChartsKt.heatMapRecompose(list, modifier, f, i2, i3, composer2, intValue);
                return unit;
            default:
                // Only this branch derives an int from depth, with its low bit set, through
                // W.e_2.b0. It passes rows and that derived int in place of the incoming int,
                // which goes unused here.
                int b0 = W.e_2.b0(i3 | 1);
                i0.q_2 modifier2 = this.chartScale;
                List list2 = this.values;
                h4.e0_2.m(list2, modifier2, this.width, composer2, i2, b0);
                return n4.E_2.a;
        }
    }
}
