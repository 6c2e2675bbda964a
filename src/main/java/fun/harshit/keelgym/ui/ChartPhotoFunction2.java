/*
 * Casts the first argument to A0.y_2 and the second to Float, then passes both with the captured
 * target and sink to the line-chart updateCursor when selector is 0, or to the photo compare
 * updateCutOnDrag for every other selector.
 */
package fun.harshit.keelgym.ui;

public final class ChartPhotoFunction2 implements B4.e_2 {
    public final A0.D_2 target;
    public final W.f0_2 resultSink;
    public final int selector;

    public ChartPhotoFunction2(A0.D_2 target, W.f0_2 resultSink, int selector) {
        this.selector = selector;
        this.target = target;
        this.resultSink = resultSink;
    }

    @Override
    public final Object invoke(Object input, Object input2) {
        int selector = this.selector;
        A0.y_2 value1 = (A0.y_2) input;
        // The Float is unboxed before either handler runs, so a null second argument throws
        // NullPointerException.
        Float value2 = ((Float) input2);
        switch (selector) {
            case 0: {
                return ChartsKt$LineChart$5$1$3$1.updateCursor(target, resultSink, value1, ((Float)value2).floatValue());
            }
            default: {
                return PhotosKt$CompareScreen$1$1$2$4$1.updateCutOnDrag(target, resultSink, value1, ((Float)value2).floatValue());
            }
        }
    }
}
