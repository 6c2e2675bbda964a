/*
 * Stores the arguments of UiComponents.showSwitchRow and replays that call with a supplied
 * Composer, returning Unit; the changed mask gains bit 0 and goes through updateChangedFlags, the
 * default mask is forwarded as is.
 */
package app.ui;

public final class ChipLambda implements kotlin.jvm.functions.Function2 {
    /**
     * Chooses a switch branch in invoke; both branches issue the same showSwitchRow call.
     */
    public final int kind;
    public final String text;
    public final boolean checked;
    /**
     * One-argument callback passed to showSwitchRow alongside checked; this class never calls it
     * itself.
     */
    public final kotlin.jvm.functions.Function1 onChange;
    public final androidx.compose.ui.Modifier modifier;
    public final String caption;
    public final boolean enabled;
    public final int changedBits;
    public final int defaultBits;

    public ChipLambda(String str, boolean z, kotlin.jvm.functions.Function1 function1, androidx.compose.ui.Modifier modifier, String caption, boolean z2, int i, int i3, int i4) {
        this.kind = i4;
        this.text = str;
        this.checked = z;
        this.onChange = function1;
        this.modifier = modifier;
        this.caption = caption;
        this.enabled = z2;
        this.changedBits = i;
        this.defaultBits = i3;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        switch (this.kind) {
            case 0: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) o;
                ((Integer) o1).getClass();
                // Example: changedBits of 48 yields 49 before updateChangedFlags.
                int b0 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
                boolean z = this.enabled;
                int i = this.defaultBits;
                UiComponents.showSwitchRow(this.text, this.checked, this.onChange, this.modifier, this.caption, z, composer, b0, i);
                return kotlin.Unit.INSTANCE;
            }
            default: {
                androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) o;
                ((Integer) o1).getClass();
                int b0_2 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
                boolean z2 = this.enabled;
                int i2 = this.defaultBits;
                UiComponents.showSwitchRow(this.text, this.checked, this.onChange, this.modifier, this.caption, z2, composer2, b0_2, i2);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
