/*
 * Holds two float constants, 640 and 300, assigned once in the static block.
 */
package app.ui;

public abstract class SizeConstants {
    public static final float WidthDp;
    public static final float HeightDp;

    static {
        WidthDp = 640;
        HeightDp = 300;
    }
}
