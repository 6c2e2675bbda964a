/*
 * Computes a popup position, returned as a long, from anchor bounds, window size, layout direction
 * and content size.
 */
package app.ui.window;

public interface PopupPositioner {
    long alignPosition(b1.o_2 anchorBounds, long windowSize, b1.r_2 layoutDirection, long popupContentSize);
}
