/*
 * Captures the arguments of either a ComponentsKt2.ActionRow call or a ComponentsKt2.FilterChip
 * call and replays that call when invoked with a composer and an Integer. The constructor used
 * fixes kind. Kind then decides both how primary and secondary are cast in invoke and which
 * component runs.
 */
package app.ui;

import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import n4.E_2;
import p0.B_2;

public final class IconCallLambda implements kotlin.jvm.functions.Function2 {
    public final int kind;
    public final String name;
    public final boolean enabled;
    public final a_2 action;
    public final q_2 modifier;
    public final String contentDescription;
    public final boolean checked;
    public final int changedFlags;
    /**
     * Holds the toolbar lambda for kind 0 and the B_2 tint for kind 1. Secondary holds the content
     * lambda or the icon name string, respectively.
     */
    public final Object primary;
    public final Object secondary;

    /**
     * Kind 0 stores two kotlin.jvm.functions.Function2 lambdas in primary and secondary; invoke casts them back, so the
     * pairing of constructor and kind must hold.
     */
    public IconCallLambda(String name, q_2 modifier, String contentDescription, kotlin.jvm.functions.Function2 toolbar, kotlin.jvm.functions.Function2 content, a_2 action, boolean enabled, boolean checked, int changedFlags) {
        this.kind = 0;
        this.name = name;
        this.modifier = modifier;
        this.contentDescription = contentDescription;
        this.primary = toolbar;
        this.secondary = content;
        this.action = action;
        this.enabled = enabled;
        this.checked = checked;
        this.changedFlags = changedFlags;
    }
    /**
     * Sets kind 1. Description, selected and onClick are stored in contentDescription, checked and
     * action, so the same fields serve both kinds.
     */
    public IconCallLambda(String name, boolean enabled, a_2 onClick, q_2 modifier, String description, B_2 tint, boolean selected, String iconName, int changedFlags) {
        this.kind = 1;
        this.name = name;
        this.enabled = enabled;
        this.action = onClick;
        this.modifier = modifier;
        this.contentDescription = description;
        this.primary = tint;
        this.checked = selected;
        this.secondary = iconName;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (kind) {
            case 0: {
                o_2 $composer = (o_2) p1;
                ((Integer) p2).intValue();
                // The low bit of the captured flags is set before updateChangedFlags, so 4 becomes
                // 5.
                int __changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                ComponentsKt2.ActionRow(this.name, this.modifier, this.contentDescription, (kotlin.jvm.functions.Function2) this.primary, (kotlin.jvm.functions.Function2) this.secondary, this.action, this.enabled, this.checked, $composer, __changed);
                return E_2.a;
            }
            // Reached for kind 1. Only the two constructors set kind, and they set only 0 or 1, so
            // no other value arrives here.
            default: {
                o_2 $composer2 = (o_2) p1;
                ((Integer) p2).intValue();
                int __changed2 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                // The arguments go back in the order the second constructor received them, with
                // each stored field mapped back to its parameter slot and the casts undoing how
                // primary and secondary were filled.
                ComponentsKt2.FilterChip(this.name, this.enabled, this.action, this.modifier, this.contentDescription, (B_2) this.primary, this.checked, (String) this.secondary, $composer2, __changed2);
                return E_2.a;
            }
        }
    }
}
