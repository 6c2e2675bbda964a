/*
 * Captures every argument of UiComponents.showSettingRow and replays that call when invoked with a
 * Composer and an Integer, returning Unit. The changed mask is sent with bit 0 set and passed
 * through updateChangedFlags, while the default mask goes through untouched.
 */
package app.ui;

public final class ActionRowLambda implements kotlin.jvm.functions.Function2 {
    /**
     * Selects a switch branch in invoke; both branches make the identical showSettingRow call, so
     * any value gives the same result.
     */
    public final int kind;
    public final String title;
    public final androidx.compose.ui.Modifier modifier;
    public final String subtitle;
    public final kotlin.jvm.functions.Function2 leading;
    public final kotlin.jvm.functions.Function2 trailing;
    public final kotlin.jvm.functions.Function0 content;
    public final boolean enabled;
    public final boolean selected;
    /**
     * Caller's changed bit mask; bit 0 is forced on before each replay, e.g. 6 becomes 7 ahead of
     * updateChangedFlags.
     */
    public final int changedBits;
    /**
     * Default-argument mask, handed to showSettingRow exactly as stored.
     */
    public final int defaultBits;

    public ActionRowLambda(String str, androidx.compose.ui.Modifier modifier, String str2, kotlin.jvm.functions.Function2 function2, kotlin.jvm.functions.Function2 function22, kotlin.jvm.functions.Function0 function0, boolean z, boolean z2, int i, int i3, int i4) {
        this.kind = i4;
        this.title = str;
        this.modifier = modifier;
        this.subtitle = str2;
        this.leading = function2;
        this.trailing = function22;
        this.content = function0;
        this.enabled = z;
        this.selected = z2;
        this.changedBits = i;
        this.defaultBits = i3;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        switch (this.kind) {
            case 0: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) o;
                ((Integer) o1).getClass();
                int b0 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
                boolean selected = this.selected;
                int i = this.defaultBits;
                UiComponents.showSettingRow(this.title, this.modifier, this.subtitle, this.leading, this.trailing, this.content, this.enabled, selected, composer, b0, i);
                return kotlin.Unit.INSTANCE;
            }
            default: {
                androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) o;
                ((Integer) o1).getClass();
                int b0_2 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
                boolean selected2 = this.selected;
                int i2 = this.defaultBits;
                UiComponents.showSettingRow(this.title, this.modifier, this.subtitle, this.leading, this.trailing, this.content, this.enabled, selected2, composer2, b0_2, i2);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
