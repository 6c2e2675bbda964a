/*
 * Sets one rectangle, from the origin to width by height, as the host view's system gesture
 * exclusion area.
 */
package app.ui.window;

import android.graphics.Rect;

public final class ExclusionRectsApi29 extends ExclusionRects {
    @Override
    public final void applyExclusionRects(HostView hostView, int width, int height) {
        hostView.setSystemGestureExclusionRects(o4.r_2.k(new Rect[]{new Rect(0, 0, width, height)}));
    }
}
