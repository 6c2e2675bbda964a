package app.ui;

import G3.w5;

public abstract class Defaults {
    public static final n4.p_2 defaultIconSet;

    static {
        U0.r_2.Companion.getClass();
        // Uses IconCatalog mode 13, whose value is null when its Typeface setup throws.
        defaultIconSet = w5.b(new IconCatalog(13));
    }
}
