package app.ui;

import android.view.View;

public final class ViewDismissAction implements kotlin.jvm.functions.Function0 {
    public final boolean $noAnim;
    public final View $view;
    public final kotlin.jvm.functions.Function1 $onDismiss;
    public final int $visibility;

    public ViewDismissAction(boolean noAnim, View fraction, kotlin.jvm.functions.Function1 source, int height) {
        $noAnim = noAnim;
        $view = fraction;
        $onDismiss = source;
        $visibility = height;
    }

    @Override
    public final Object invoke() {
        // Haptics fire only when $noAnim is false. $onDismiss always receives $visibility boxed as
        // an Integer.
        if (!$noAnim) UiComponents.performHaptic($view);
        Integer fraction = Integer.valueOf($visibility);
        $onDismiss.invoke(fraction);
        return kotlin.Unit.INSTANCE;
    }
}
