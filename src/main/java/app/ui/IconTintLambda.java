/*
 * Keeps the nine value arguments and two flag words of one UiComponents.TitledCard call. When
 * invoked with a composer and an Integer, it calls TitledCard again in constructor order, adding
 * the composer and a refreshed flag word.
 */
package app.ui;

import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import n4.E_2;

/** Restart lambda that calls UiComponents.TitledCard again with the captured arguments. */
public final class IconTintLambda implements kotlin.jvm.functions.Function2 {
    public final String iconName;
    public final float sizeDp;
    public final kotlin.jvm.functions.Function1 tintLambda;
    public final String description;
    public final q_2 modifier;
    public final G4.c_2 colorFilter;
    /**
     * An ordinary argument passed between colorFilter and onSelect. It is not refreshed the way
     * changedFlags is.
     */
    public final int tintFlags;
    public final a_2 onSelect;
    public final boolean selected;
    public final int changedFlags;
    public final int defaults;

    public IconTintLambda(String iconName, float sizeDp, kotlin.jvm.functions.Function1 tintLambda, String description, q_2 modifier, G4.c_2 colorFilter, int tintFlags, a_2 onSelect, boolean selected, int changedFlags, int defaults) {
        this.iconName = iconName;
        this.sizeDp = sizeDp;
        this.tintLambda = tintLambda;
        this.description = description;
        this.modifier = modifier;
        this.colorFilter = colorFilter;
        this.tintFlags = tintFlags;
        this.onSelect = onSelect;
        this.selected = selected;
        this.changedFlags = changedFlags;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        o_2 $composer = (o_2) p1;
        ((Integer) p2).intValue();
        // Only changedFlags gets bit 0 set, so 2 becomes 3, before going through
        // updateChangedFlags. Defaults is passed exactly as captured.
        int __changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        boolean selected = this.selected;
        int __default = this.defaults;
        UiComponents.TitledCard(this.iconName, this.sizeDp, this.tintLambda, this.description, this.modifier, this.colorFilter, this.tintFlags, this.onSelect, selected, $composer, __changed, __default);
        return E_2.a;
    }
}
