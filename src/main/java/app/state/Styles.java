package app.state;

import W.q1_2;

/**
 * Built once, when Styles is first loaded, from DefaultStyleFactory.INSTANCE.
 */
public abstract class Styles {
    public static final q1_2 defaultTypography = new q1_2(DefaultStyleFactory.INSTANCE);
}
