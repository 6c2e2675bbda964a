package app.ui;

import android.view.View;

public final class ViewDismissAction implements B4.a_2 {
    public final boolean $noAnim;
    public final View $view;
    public final B4.c_2 $onDismiss;
    public final int $visibility;

    public ViewDismissAction(boolean noAnim, View fraction, B4.c_2 source, int height) {
        $noAnim = noAnim;
        $view = fraction;
        $onDismiss = source;
        $visibility = height;
    }

    @Override
    public final Object invoke() {
        // Haptics fire only when $noAnim is false. $onDismiss always receives $visibility boxed as
        // an Integer.
        if (!$noAnim) UiComponents.performClickHaptic($view);
        Integer fraction = Integer.valueOf($visibility);
        $onDismiss.invoke(fraction);
        return n4.E_2.a;
    }
}
