/*
 * Holds two border widths: thin is 1 and thick is 2.
 */
package app.ui;

public abstract class BorderDimens {
    public static final float thinWidth;
    public static final float thickWidth;

    static {
        thinWidth = 1.0f;
        thickWidth = 2.0f;
    }
}
