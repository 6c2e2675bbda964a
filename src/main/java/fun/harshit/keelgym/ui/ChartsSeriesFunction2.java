/*
 * Stores chart or icon arguments and forwards them on invoke according to kind. Kind 0 calls
 * ChartsKt.barsChartRestart, kind 1 calls ChartsKt.barsChartRecompose, and the icon constructor's
 * fixed kind 2 calls h4.h1_2.t. The fields chart and onSelect are Object-typed because the list
 * constructor stores a List and a B4.c_2 there, while the icon constructor stores a v0.g_2 and a
 * String.
 */
package fun.harshit.keelgym.ui;

import java.util.List;

public final class ChartsSeriesFunction2 implements B4.e_2 {
    public final int kind;
    public final Object chart;
    public final i0.q_2 chartScale;
    public final float width;
    public final long timestamp;
    public final Object onSelect;
    public final int rows;
    public final int columns;

    public ChartsSeriesFunction2(List list, i0.q_2 modifier, float f, long j, B4.c_2 function1, int i, int i2, int i3) {
        this.kind = i3;
        this.chart = list;
        this.chartScale = modifier;
        this.width = f;
        this.timestamp = j;
        this.onSelect = function1;
        this.rows = i;
        this.columns = i2;
    }

    /**
     * Here rows and columns take the two trailing ints. The default branch uses rows as the source
     * of a derived int and passes columns as the final argument, not as grid sizes.
     */
    public ChartsSeriesFunction2(v0.g_2 icon, String str, i0.q_2 modifier, long j, float f, int i, int i2) {
        this.kind = 2;
        this.chart = icon;
        this.onSelect = str;
        this.chartScale = modifier;
        this.timestamp = j;
        this.width = f;
        this.rows = i;
        this.columns = i2;
    }

    @Override // B4.e_2
    public final Object invoke(Object object, Object object2) {
        int i = this.kind;
        W.o_2 composer2 = (W.o_2) object;
        int intValue = ((java.lang.Integer) object2).intValue();
        Object obj = this.chart;
        i0.q_2 modifier = this.chartScale;
        long j = this.timestamp;
        Object obj2 = this.onSelect;
        int i2 = this.rows;
        int i3 = this.columns;
        switch (i) {
            case 0:
                Object barsChartRestart = ChartsKt.barsChartRestart((List) obj, modifier, this.width, j, (B4.c_2) obj2, i2, i3, composer2, intValue);
                return barsChartRestart;
            case 1:
                Object barsChartRecompose = ChartsKt.barsChartRecompose((List) obj, modifier, this.width, j, (B4.c_2) obj2, i2, i3, composer2, intValue);
                return barsChartRecompose;
            default:
                // This branch ignores the incoming int; rows, with its low bit set, goes through
                // W.e_2.b0 instead.
                int b0 = W.e_2.b0(i2 | 1);
                float f = this.width;
                int i4 = b0;
                h4.h1_2.t((v0.g_2) obj, (String) obj2, modifier, j, f, composer2, i4, i3);
                return n4.E_2.a;
        }
    }
}
