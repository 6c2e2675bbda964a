/*
 * Captures the arguments of a line chart call and, when invoked with a W.o_2 value and an Integer,
 * passes them along with those two values. Kind 0 calls ChartsKt.lineChartUpdate and any other
 * kind calls ChartsKt.lineChartRecompose. Both branches pass the same ten stored values in the
 * same order, so the fields line up one to one with the parameters of both callees.
 */
package fun.harshit.keelgym.ui;

import java.util.List;

public final class ChartsFunction2 implements B4.e_2 {
    public final int kind;
    public final List values;
    public final i0.q_2 chartScale;
    public final float width;
    public final boolean animate;
    public final B4.c_2 onSelect;
    public final n4.i_2 style;
    public final List labels;
    public final B4.c_2 onLongPress;
    public final int rangeStart;
    public final int rangeEnd;

    /**
     * The last argument becomes kind, not a range value; the two ints before it become rangeStart
     * and rangeEnd.
     */
    public ChartsFunction2(List values, i0.q_2 modifier, float f, boolean z, B4.c_2 function1, n4.i_2 captureAnalysisPair, List list, B4.c_2 function12, int i, int i2, int i3) {
        this.kind = i3;
        this.values = values;
        this.chartScale = modifier;
        this.width = f;
        this.animate = z;
        this.onSelect = function1;
        this.style = captureAnalysisPair;
        this.labels = list;
        this.onLongPress = function12;
        this.rangeStart = i;
        this.rangeEnd = i2;
    }

    @Override // B4.e_2
    public final Object invoke(Object object, Object object2) {
        // Kind is read directly at each call, so any value other than 0, not just 1, reaches
        // lineChartRecompose.
        switch (this.kind) {
            case 0:
                List obj = this.values;
                i0.q_2 modifier = this.chartScale;
                float f = this.width;
                boolean z = this.animate;
                B4.c_2 function1 = this.onSelect;
                n4.i_2 captureAnalysisPair = this.style;
                List list = this.labels;
                B4.c_2 function12 = this.onLongPress;
                int i = this.rangeStart;
                int i2 = this.rangeEnd;
                // The second invoke argument is unboxed here, so a null fails before the chart
                // call runs, and a value of another type fails the cast.
                Object invoke = ChartsKt.lineChartUpdate(obj, modifier, f, z, function1, captureAnalysisPair, list, function12, i, i2, (W.o_2) object, ((java.lang.Integer) object2).intValue());
                return invoke;
            default:
                List obj2 = this.values;
                i0.q_2 modifier2 = this.chartScale;
                float f2 = this.width;
                boolean z2 = this.animate;
                B4.c_2 function13 = this.onSelect;
                n4.i_2 captureAnalysisPair2 = this.style;
                List list2 = this.labels;
                B4.c_2 function14 = this.onLongPress;
                int i3 = this.rangeStart;
                int i4 = this.rangeEnd;
                Object obj3 = ChartsKt.lineChartRecompose(obj2, modifier2, f2, z2, function13, captureAnalysisPair2, list2, function14, i3, i4, (W.o_2) object, ((java.lang.Integer) object2).intValue());
                return obj3;
        }
    }
}
