package app.ui;


public abstract class Defaults {
    public static final kotlin.Lazy defaultIconSet;

    static {
        // Uses IconCatalog mode 13, whose value is null when its Typeface setup throws.
        defaultIconSet = kotlin.LazyKt.lazy(new IconCatalog(13));
    }
}
