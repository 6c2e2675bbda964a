/*
 * Holds three ComposableLambda wrappers built once in the static initializer. Two wrap
 * ComposeLambda1's PRIMARY and SECONDARY instances, and one wraps ComposeLambda2.SURFACE_INSTANCE.
 */
package app.ui;

public abstract class ThemeSpecs {

    public static final androidx.compose.runtime.internal.ComposableLambda firstStyle;
    public static final androidx.compose.runtime.internal.ComposableLambda secondStyle;
    public static final androidx.compose.runtime.internal.ComposableLambda thirdStyle;

    static {
        ComposeLambda1 composeLambda = ComposeLambda1.PRIMARY_INSTANCE;
        androidx.compose.runtime.internal.ComposableLambda first = new androidx.compose.runtime.internal.ComposableLambda(2136982835, composeLambda, false);
        firstStyle = first;
        ComposeLambda1 composeLambda2 = ComposeLambda1.SECONDARY_INSTANCE;
        androidx.compose.runtime.internal.ComposableLambda second = new androidx.compose.runtime.internal.ComposableLambda(-1555884467, composeLambda2, false);
        secondStyle = second;
        // Kind 0 of ComposeLambda2 does no work beyond its flags check, so invoking thirdStyle
        // renders nothing of its own.
        ComposeLambda2 composeLambda3 = ComposeLambda2.SURFACE_INSTANCE;
        androidx.compose.runtime.internal.ComposableLambda third = new androidx.compose.runtime.internal.ComposableLambda(-83943247, composeLambda3, false);
        thirdStyle = third;
    }
}
