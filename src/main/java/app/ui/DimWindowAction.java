/*
 * Applies the stored dimAmount to the window when invoked, skipping the call if the window is
 * null, and returns Kotlin's Unit.
 */
package app.ui;

import android.view.Window;

public final class DimWindowAction implements kotlin.jvm.functions.Function0 {
    public final Window window;
    public final float dimAmount;

    public DimWindowAction(Window window, float f) {
        this.window = window;
        this.dimAmount = f;
    }

    @Override
    public final Object invoke() {
        Window window = this.window;
        if (window != null) {
            window.setDimAmount(this.dimAmount);
        }
        return kotlin.Unit.INSTANCE;
    }
}
