/*
 * Boolean change callback that may play a haptic on the View and then forwards the same Boolean to
 * onChanged. Type 0 gates on UiComponents.isFlagEnabled() and picks the feedback from the platform
 * level and the value. Any other type gates on the hapticsEnabled setting and plays CLOCK_TICK.
 */
package app.ui;


import android.os.Build;
import android.view.HapticFeedbackConstants;
import android.view.View;

public final class HapticCallback implements kotlin.jvm.functions.Function1 {
    public final int $type;
    public final View view;
    public final kotlin.jvm.functions.Function1 $onChanged;

    public HapticCallback(View view, kotlin.jvm.functions.Function1 onChanged, int type) {
        $type = type;
        this.view = view;
        this.$onChanged = onChanged;
    }

    @Override
    public final Object invoke(Object obj) {
        switch ($type) {
            case 0:
                boolean bit = (Boolean) obj;
                if (UiComponents.isFlagEnabled()) {
                    // On API 34 and later, true gives TOGGLE_ON and false gives TOGGLE_OFF; below
                    // 34, both give CONTEXT_CLICK.
                    int mask = Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE ? bit ? HapticFeedbackConstants.TOGGLE_ON : HapticFeedbackConstants.TOGGLE_OFF : HapticFeedbackConstants.CONTEXT_CLICK;
                    view.performHapticFeedback(mask);
                }
                // onChanged receives the value whether or not a haptic played.
                $onChanged.invoke(Boolean.valueOf(bit));
                return kotlin.Unit.INSTANCE;
            default:
                boolean checked = ((Boolean) obj).booleanValue();

                Object bool;
                try {
                    // Any Throwable raised during the read is caught and wrapped by createFailure
                    // instead of reaching the caller.
                    bool = AppState.current().settings.hapticsEnabled;
                } catch (Throwable e) {
                    bool = kotlin.ResultKt.createFailure(e);
                }

                // A failed read counts as enabled
                if (bool instanceof kotlin.Result.Failure) bool = Boolean.TRUE;

                if ((Boolean) bool) view.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK);

                $onChanged.invoke(Boolean.valueOf(checked));
                return kotlin.Unit.INSTANCE;
        }
    }
}
