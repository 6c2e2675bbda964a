/*
 * Click handler for a numeric stepper. Each call reads the settings' enabled flag and plays a
 * CLOCK_TICK haptic on the view when the flag is true. It then sends the new clamped value to
 * onValueChange. current, step and range are fixed when the handler is built, so the handler keeps
 * stepping from that same current value until a new instance replaces it.
 */
package app.ui;


import android.view.HapticFeedbackConstants;
import android.view.View;

/**
 * Mode 0 steps current down by step and any other mode steps it up. The result goes through
 * RangesKt.coerceIn with range before onValueChange sees it.
 */
public final class HapticStepper implements kotlin.jvm.functions.Function0 {
    public final int mode;
    public final View view;
    public final kotlin.jvm.functions.Function1 onValueChange;
    /**
     * Snapshot of the value when the handler was built; onValueChange does not update it.
     */
    public final int current;
    public final int step;
    /**
     * RangesKt.coerceIn throws IllegalArgumentException if this range is empty (first greater than
     * last).
     */
    public final kotlin.ranges.IntRange range;

    public HapticStepper(View view, kotlin.jvm.functions.Function1 function1, int i, int i2, kotlin.ranges.IntRange intBounds, int i3) {
        this.mode = i3;
        this.view = view;
        this.onValueChange = function1;
        this.current = i;
        this.step = i2;
        this.range = intBounds;
    }

    @Override
    public final Object invoke() {
        Object result;
        switch (this.mode) {
            case 0:
                try {
                    // Any throwable from reading the setting is caught here and wrapped as a
                    // Result failure, so it does not escape the click.
                    result = AppState.current().settings.enabled;
                } catch (Throwable th) {
                    result = kotlin.ResultKt.createFailure(th);
                }
                Object obj = Boolean.TRUE;
                // Haptics stay on when the setting cannot be read.
                if (result instanceof kotlin.Result.Failure) {
                    result = obj;
                }
                // A failure was already replaced by TRUE, so only a Boolean reaches this cast.
                if (((Boolean) result).booleanValue()) {
                    this.view.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK);
                }
                // Example: current 3, step 5, range 0..10 gives -2, which is clamped to 0. Current
                // 7 gives 2, which is passed unchanged.
                this.onValueChange.invoke(kotlin.ranges.RangesKt.coerceIn(this.current - this.step, (kotlin.ranges.ClosedRange<Integer>) this.range));
                return kotlin.Unit.INSTANCE;
            // Any mode other than 0 steps upward. Example: current 8, step 5, range 0..10 gives
            // 13, which is clamped to 10.
            default:
                try {
                    result = AppState.current().settings.enabled;
                } catch (Throwable th2) {
                    result = kotlin.ResultKt.createFailure(th2);
                }
                Object obj2 = Boolean.TRUE;
                if (result instanceof kotlin.Result.Failure) {
                    result = obj2;
                }
                // Same read-and-fallback rule as mode 0: haptics run unless the setting reads
                // false.
                if (((Boolean) result).booleanValue()) {
                    this.view.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK);
                }
                // current + step can leave range, which is why it passes through RangesKt.coerceIn with
                // range first.
                this.onValueChange.invoke(kotlin.ranges.RangesKt.coerceIn(this.current + this.step, (kotlin.ranges.ClosedRange<Integer>) this.range));
                return kotlin.Unit.INSTANCE;
        }
    }
}
