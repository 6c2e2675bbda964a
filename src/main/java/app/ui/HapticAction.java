/*
 * Action that may play a clock-tick haptic on a View and then always passes the stored message to
 * onAction. The haptic runs only when enabled is false and the hapticsEnabled setting from
 * AppState reads true or cannot be read.
 */
package app.ui;


import android.view.HapticFeedbackConstants;
import android.view.View;

public final class HapticAction implements kotlin.jvm.functions.Function0 {
    public final boolean $enabled;
    public final View $view;
    public final kotlin.jvm.functions.Function1 $onAction;
    public final String $message;

    public HapticAction(boolean enabled, View view, kotlin.jvm.functions.Function1 onAction, String message) {
        $enabled = enabled;
        $view = view;
        $onAction = onAction;
        $message = message;
    }

    @Override
    public final Object invoke() {
        // Going by the code, a true enabled skips both the setting read and the haptic, and only
        // false allows them.
        if (!$enabled) {
            Object flag;
            try {
                flag = AppState.current().settings.hapticsEnabled;
            } catch (Throwable e) {
                flag = kotlin.ResultKt.createFailure(e);
            }

            // A failed read counts as enabled
            if (flag instanceof kotlin.Result.Failure) {
                flag = Boolean.TRUE;
            }

            if ((Boolean) flag) {
                $view.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK);
            }
        }

        // onAction runs after the haptic step, whether or not the haptic fired.
        $onAction.invoke($message);
        return kotlin.Unit.INSTANCE;
    }
}
