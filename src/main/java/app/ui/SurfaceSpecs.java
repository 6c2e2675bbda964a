/*
 * Holds two ComposableLambda wrappers created once in the static initializer. firstStyle wraps
 * ComposeLambda1.TERTIARY_INSTANCE, and secondStyle wraps ComposeLambda2.OUTLINE_INSTANCE, the
 * kind that renders a banner item. Every reader gets the same two objects.
 */
package app.ui;

public abstract class SurfaceSpecs {

    public static final androidx.compose.runtime.internal.ComposableLambda firstStyle;
    public static final androidx.compose.runtime.internal.ComposableLambda secondStyle;

    static {
        ComposeLambda1 composeLambda = ComposeLambda1.TERTIARY_INSTANCE;
        androidx.compose.runtime.internal.ComposableLambda first = new androidx.compose.runtime.internal.ComposableLambda(1455674609, composeLambda, false);
        firstStyle = first;
        ComposeLambda2 composeLambda2 = ComposeLambda2.OUTLINE_INSTANCE;
        androidx.compose.runtime.internal.ComposableLambda second = new androidx.compose.runtime.internal.ComposableLambda(-2135217725, composeLambda2, false);
        secondStyle = second;
    }
}
