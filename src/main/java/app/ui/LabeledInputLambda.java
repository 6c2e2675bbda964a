/*
 * Carries the eleven arguments of UiComponents.showLabeledField with three bit masks and repeats
 * that call each time it is invoked with a Composer, returning Unit.
 */
package app.ui;

public final class LabeledInputLambda implements kotlin.jvm.functions.Function2 {
    public final String label;
    public final androidx.compose.ui.Modifier modifier;
    public final String hint;
    public final kotlin.jvm.functions.Function2 trailing;
    public final String prefix;
    public final long color;
    public final kotlin.jvm.functions.Function2 icon;
    public final boolean enabled;
    public final kotlin.jvm.functions.Function0 content;
    public final boolean readOnly;
    public final boolean singleLine;
    public final int changedBits;
    public final int defaultBits;
    /**
     * Third mask, forwarded to showLabeledField with no adjustment, unlike the other two.
     */
    public final int extraBits;

    public LabeledInputLambda(String str, androidx.compose.ui.Modifier modifier, String str2, kotlin.jvm.functions.Function2 function2, String str3, long j, kotlin.jvm.functions.Function2 function22, boolean z, kotlin.jvm.functions.Function0 function0, boolean z2, boolean z3, int i, int i3, int i4) {
        this.label = str;
        this.modifier = modifier;
        this.hint = str2;
        this.trailing = function2;
        this.prefix = str3;
        this.color = j;
        this.icon = function22;
        this.enabled = z;
        this.content = function0;
        this.readOnly = z2;
        this.singleLine = z3;
        this.changedBits = i;
        this.defaultBits = i3;
        this.extraBits = i4;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) o;
        ((Integer) o1).getClass();
        // Changed mask: bit 0 set, then updateChangedFlags, e.g. 2 becomes 3 first.
        int b0 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
        // Default mask goes through updateChangedFlags without bit 0 being set.
        int b0_2 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.defaultBits);
        boolean z2 = this.singleLine;
        int i = this.extraBits;
        // Masks follow the Composer in the order changed, default, extra.
        UiComponents.showLabeledField(this.label, this.modifier, this.hint, this.trailing, this.prefix, this.color, this.icon, this.enabled, this.content, this.readOnly, z2, composer, b0, b0_2, i);
        return kotlin.Unit.INSTANCE;
    }
}
