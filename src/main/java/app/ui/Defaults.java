package app.ui;


public abstract class Defaults {
    public static final kotlin.Lazy defaultIconSet;

    static {
        // The rounded system family; its value is null when its Typeface setup throws.
        defaultIconSet = kotlin.LazyKt.lazy(() -> {
            try {
                return androidx.compose.ui.text.font.FontFamilyKt.FontFamily(
                        androidx.compose.ui.text.font.AndroidTypeface_androidKt.Typeface(
                                android.graphics.Typeface.create("sans-serif-rounded", 0)));
            } catch (Throwable th) {
                return null;
            }
        });
    }
}
