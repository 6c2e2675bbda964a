/*
 * Keeps the nine arguments of UiComponents.showPanel plus its two masks and re-runs showPanel with
 * the Composer passed to invoke, returning Unit.
 */
package app.ui;

public final class FieldContentLambda implements kotlin.jvm.functions.Function2 {
    public final kotlin.jvm.functions.Function0 content;
    public final String label;
    public final androidx.compose.ui.Modifier modifier;
    public final boolean enabled;
    /**
     * Raw long forwarded as showPanel's fifth argument without conversion.
     */
    public final long color;
    public final boolean checked;
    public final String hint;
    public final kotlin.jvm.functions.Function2 trailing;
    public final androidx.compose.ui.graphics.vector.ImageVector shape;
    public final int changedBits;
    public final int defaultBits;

    /**
     * Parameters map one-to-one onto fields; the colour parameter lands in the color field.
     */
    public FieldContentLambda(kotlin.jvm.functions.Function0 content, String label, androidx.compose.ui.Modifier modifier, boolean enabled, long colour, boolean checked, String hint, kotlin.jvm.functions.Function2 trailing, androidx.compose.ui.graphics.vector.ImageVector shape, int changedBits, int defaultBits) {
        this.content = content;
        this.label = label;
        this.modifier = modifier;
        this.enabled = enabled;
        this.color = colour;
        this.checked = checked;
        this.hint = hint;
        this.trailing = trailing;
        this.shape = shape;
        this.changedBits = changedBits;
        this.defaultBits = defaultBits;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) o;
        ((Integer) o1).getClass();
        // Bit 0 is added to the changed mask, e.g. 4 becomes 5, before updateChangedFlags;
        // defaultBits reaches showPanel unchanged.
        int b0 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
        androidx.compose.ui.graphics.vector.ImageVector shape = this.shape;
        int i = this.defaultBits;
        UiComponents.showPanel(this.content, this.label, this.modifier, this.enabled, this.color, this.checked, this.hint, this.trailing, shape, composer, b0, i);
        return kotlin.Unit.INSTANCE;
    }
}
