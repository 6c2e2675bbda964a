package app.ui;

/**
 * secondStyle wraps ComposeLambda2 kind 1, which draws a Q2_2 item; firstStyle wraps a
 * ComposeLambda1 instance.
 */
public abstract class SurfaceSpecs {

    public static final e0.b_2 firstStyle;
    public static final e0.b_2 secondStyle;

    static {
        ComposeLambda1 composeLambda = ComposeLambda1.TERTIARY_INSTANCE;
        e0.b_2 first = new e0.b_2(1455674609, composeLambda, false);
        firstStyle = first;
        ComposeLambda2 composeLambda2 = ComposeLambda2.OUTLINE_INSTANCE;
        e0.b_2 second = new e0.b_2(-2135217725, composeLambda2, false);
        secondStyle = second;
    }
}
