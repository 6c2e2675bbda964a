/*
 * Captures the five arguments of UiComponents.showHeader and its two masks, and replays showHeader
 * with the Composer given to invoke, returning Unit.
 */
package app.ui;

public final class TextFieldLambda implements kotlin.jvm.functions.Function2 {
    public final androidx.compose.ui.Modifier modifier;
    public final String label;
    public final String hint;
    /**
     * Float forwarded as showHeader's fourth argument.
     */
    public final float weight;
    public final kotlin.jvm.functions.Function2 trailing;
    public final int changedBits;
    public final int defaultBits;

    public TextFieldLambda(androidx.compose.ui.Modifier modifier, String label, String hint, float weight, kotlin.jvm.functions.Function2 trailing, int changedBits, int defaultBits) {
        this.modifier = modifier;
        this.label = label;
        this.hint = hint;
        this.weight = weight;
        this.trailing = trailing;
        this.changedBits = changedBits;
        this.defaultBits = defaultBits;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) o;
        ((Integer) o1).getClass();
        // Bit 0 is set before updateChangedFlags, e.g. 16 becomes 17; defaultBits is passed raw.
        int b0 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
        kotlin.jvm.functions.Function2 trailing = this.trailing;
        int i = this.defaultBits;
        UiComponents.showHeader(this.modifier, this.label, this.hint, this.weight, trailing, composer, b0, i);
        return kotlin.Unit.INSTANCE;
    }
}
