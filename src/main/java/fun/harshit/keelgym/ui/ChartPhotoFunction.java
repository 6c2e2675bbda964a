/*
 * Routes a single o0.e_2 argument to one of two handlers that share the captured target and result
 * sink: selector 0 calls the line-chart updateCursor, and every other selector calls the photo
 * compare updateCutOnTap.
 */
package fun.harshit.keelgym.ui;

public final class ChartPhotoFunction implements B4.c_2 {
    public final A0.D_2 target;
    public final W.f0_2 resultSink;
    public final int selector;

    public ChartPhotoFunction(A0.D_2 target, W.f0_2 resultSink, int selector) {
        this.selector = selector;
        this.target = target;
        this.resultSink = resultSink;
    }

    @Override
    public final Object invoke(Object input) {
        int selector = this.selector;
        o0.e_2 value = (o0.e_2) input;
        switch (selector) {
            case 0: {
                return ChartsKt$LineChart$5$1$2$1.updateCursor(target, resultSink, value);
            }
            default: {
                return PhotosKt$CompareScreen$1$1$2$3$1.updateCutOnTap(target, resultSink, value);
            }
        }
    }
}
