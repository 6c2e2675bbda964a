package app.ui;

import android.view.Window;

public final class DimWindowAction implements B4.a_2 {
    public final Window window;
    public final float dimAmount;

    public DimWindowAction(Window window, float f) {
        this.window = window;
        this.dimAmount = f;
    }

    @Override
    public final Object invoke() {
        Window window = this.window;
        // A null window makes this a no-op.
        if (window != null) {
            window.setDimAmount(this.dimAmount);
        }
        return n4.E_2.a;
    }
}
