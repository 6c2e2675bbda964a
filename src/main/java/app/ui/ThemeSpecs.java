package app.ui;

/**
 * Each style wraps one shared lambda instance, built once when the class loads. thirdStyle wraps
 * ComposeLambda2 kind 0, whose body emits nothing.
 */
public abstract class ThemeSpecs {

    public static final e0.b_2 firstStyle;
    public static final e0.b_2 secondStyle;
    public static final e0.b_2 thirdStyle;

    static {
        ComposeLambda1 composeLambda = ComposeLambda1.PRIMARY_INSTANCE;
        e0.b_2 first = new e0.b_2(2136982835, composeLambda, false);
        firstStyle = first;
        ComposeLambda1 composeLambda2 = ComposeLambda1.SECONDARY_INSTANCE;
        e0.b_2 second = new e0.b_2(-1555884467, composeLambda2, false);
        secondStyle = second;
        ComposeLambda2 composeLambda3 = ComposeLambda2.SURFACE_INSTANCE;
        e0.b_2 third = new e0.b_2(-83943247, composeLambda3, false);
        thirdStyle = third;
    }
}
