/*
 * Restart lambda for UiComponents.showCounterRow. Each Compose call discards its int argument and
 * re-runs showCounterRow with the title, value, callback, modifier, label, range and the three
 * flag masks captured when the lambda was built.
 */
package app.ui;

public final class RecomposeWithLabel implements kotlin.jvm.functions.Function2 {
    public final String title;
    /**
     * Snapshot of the counter value, so a later change reaches showCounterRow only through a newly
     * built instance.
     */
    public final int value;
    public final kotlin.jvm.functions.Function1 onChange;
    public final androidx.compose.ui.Modifier modifier;
    public final String label;
    public final kotlin.ranges.IntRange range;
    /**
     * Passed through untouched, unlike $$changed, which is updated before the call.
     */
    public final int $$dirty;
    public final int $$changed;
    public final int $$default;

    public RecomposeWithLabel(String str, int i, kotlin.jvm.functions.Function1 function1, androidx.compose.ui.Modifier modifier, String str2, kotlin.ranges.IntRange intRange, int i2, int i3, int i4) {
        this.title = str;
        this.value = i;
        this.onChange = function1;
        this.modifier = modifier;
        this.label = str2;
        this.range = intRange;
        this.$$dirty = i2;
        this.$$changed = i3;
        this.$$default = i4;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be the Composer; any other type fails this cast.
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        ((Integer) obj2).intValue();
        // The call order differs from the constructor: $$dirty comes before the composer.
        // $$changed is passed with its lowest bit forced on through RecomposeScopeImplKt.updateChangedFlags.
        UiComponents.showCounterRow(this.title, this.value, this.onChange, this.modifier, this.label, this.range, this.$$dirty, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$$default);
        // Unit is returned because Function2 must return a value.
        return kotlin.Unit.INSTANCE;
    }
}
