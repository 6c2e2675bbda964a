/*
 * Restart lambda for UiComponents.ShimmerList. Compose calls it with a Composer and an int, and it
 * re-runs ShimmerList with the items, modifier, height, count and flag masks captured when built.
 * The int argument is unboxed and discarded. Both mode branches are identical.
 */
package app.ui;

import java.util.List;

public final class ListItemBlock implements kotlin.jvm.functions.Function2 {
    public final int mode;
    /**
     * $$changed and $$default are handed back to ShimmerList unchanged, except that bit 0 of
     * $$changed is set.
     */
    public final int $$changed;
    public final int $$default;
    public final androidx.compose.ui.Modifier modifier;
    public final int count;
    public final float height;
    public final List items;

    public ListItemBlock(androidx.compose.ui.Modifier modifier, int i, float f, List list, int i2, int i3, int i4) {
        this.mode = i4;
        this.modifier = modifier;
        this.count = i;
        this.height = f;
        this.items = list;
        this.$$changed = i2;
        this.$$default = i3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                ((Integer) obj2).intValue();
                // OR-ing in 1 sets bit 0 of the changed mask, which Compose treats as a forced
                // call, before updateChangedFlags adjusts the rest.
                int iUpdateChangedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                List list = this.items;
                // The argument order differs from the constructor. items comes first, then
                // modifier, height and count, then the flags, composer and $$default.
                UiComponents.ShimmerList(list, this.modifier, this.height, this.count, iUpdateChangedFlags, composer, this.$$default);
                return kotlin.Unit.INSTANCE;
            default:
                androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) obj;
                ((Integer) obj2).intValue();
                int iUpdateChangedFlags2 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                List list2 = this.items;
                UiComponents.ShimmerList(list2, this.modifier, this.height, this.count, iUpdateChangedFlags2, composer2, this.$$default);
                return kotlin.Unit.INSTANCE;
        }
    }
}
