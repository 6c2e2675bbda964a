/*
 * Wraps a Function0 for use as a callback. Modes 0 and 1 run the wrapped function and return true.
 * Any other mode returns its text, or "unknown" when that text is blank.
 */
package app.ui;

public final class OrUnknownSupplier implements kotlin.jvm.functions.Function0 {

    public final int mode;

    /**
     * Called on every invoke; its result is dropped in modes 0 and 1.
     */
    public final kotlin.jvm.functions.Function0 inner;

    public OrUnknownSupplier(kotlin.jvm.functions.Function0 function0, int i) {
        this.mode = i;
        this.inner = function0;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                this.inner.invoke();
                return Boolean.TRUE;
            case 1:
                this.inner.invoke();
                return Boolean.TRUE;
            default:
                // In the default mode inner must return a CharSequence. When kotlin.text.StringsKt.isBlank(s) holds,
                // "unknown" is returned in its place.
                CharSequence s = (CharSequence) this.inner.invoke();
                if (kotlin.text.StringsKt.isBlank(s)) {
                    s = "unknown";
                }
                return (String) s;
        }
    }
}
