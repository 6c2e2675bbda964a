/*
 * Zero-argument action that may call UiComponents.performHaptic on the View and then passes the
 * stored visibility, boxed as an Integer, to onDismiss.
 */
package app.ui;

import android.view.View;

public final class ViewDismissAction implements kotlin.jvm.functions.Function0 {
    public final boolean $noAnim;
    public final View $view;
    public final kotlin.jvm.functions.Function1 $onDismiss;
    public final int $visibility;

    public ViewDismissAction(boolean noAnim, View view, kotlin.jvm.functions.Function1 onDismiss, int visibility) {
        $noAnim = noAnim;
        $view = view;
        $onDismiss = onDismiss;
        $visibility = visibility;
    }

    @Override
    public final Object invoke() {
        // The haptic call is skipped only when noAnim is true; the dismiss callback runs in both
        // cases.
        if (!$noAnim) UiComponents.performHaptic($view);
        $onDismiss.invoke(Integer.valueOf($visibility));
        return kotlin.Unit.INSTANCE;
    }
}
