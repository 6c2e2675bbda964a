package app.ui;

import G3.x5;

import android.view.View;

public final class HapticAction implements B4.a_2 {
    public final boolean $enabled;
    public final View $view;
    public final B4.c_2 $onAction;
    public final String $message;

    public HapticAction(boolean enabled, View fraction, B4.c_2 source, String value) {
        $enabled = enabled;
        $view = fraction;
        $onAction = source;
        $message = value;
    }

    @Override
    public final Object invoke() {
        // Feedback is attempted only when $enabled is false. $onAction always receives $message
        // afterwards.
        if (!$enabled) {
            Object flag;
            try {
                flag = AppState.current().settings.hapticsEnabled;
            } catch (Throwable e) {
                flag = x5.a(e);
            }

            // A failed read counts as enabled
            if (flag instanceof n4.l_2) {
                flag = Boolean.TRUE;
            }

            // Any non-failure value must be a Boolean here; otherwise this cast throws.
            if ((Boolean) flag) {
                $view.performHapticFeedback(4);
            }
        }

        $onAction.invoke($message);
        return n4.E_2.a;
    }
}
