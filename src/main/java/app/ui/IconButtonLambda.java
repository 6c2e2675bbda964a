/*
 * Holds the arguments of one UiComponents.IconButton call and, when invoked with a composer and an
 * Integer, calls IconButton again with them. Every field is set once in the constructor and read
 * only in invoke. The kind value picks a switch branch, but both branches make the identical call,
 * so kind does not change the result.
 */
package app.ui;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import n4.E_2;

public final class IconButtonLambda implements kotlin.jvm.functions.Function2 {
    public final int kind;
    public final String label;
    public final q_2 modifier;
    public final a_2 action;
    public final f_2 style;
    /**
     * The changed-flag word captured from the original call. Invoke sets its low bit and passes it
     * through updateChangedFlags before reuse.
     */
    public final int changedFlags;
    public final int iconSize;

    public IconButtonLambda(String label, q_2 modifier, a_2 action, f_2 style, int changedFlags, int iconSize, int kind) {
        this.kind = kind;
        this.label = label;
        this.modifier = modifier;
        this.action = action;
        this.style = style;
        this.changedFlags = changedFlags;
        this.iconSize = iconSize;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (kind) {
            case 0: {
                o_2 $composer = (o_2) p1;
                ((Integer) p2).intValue();
                // For example, a captured value of 6 becomes 7 before updateChangedFlags runs,
                // while a value that already has bit 0 set stays the same.
                int changed = this.changedFlags | 1;
                UiComponents.IconButton(this.label, this.modifier, this.action, this.style, $composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changed), this.iconSize);
                return E_2.a;
            }
            default: {
                o_2 $composer2 = (o_2) p1;
                ((Integer) p2).intValue();
                int changed2 = this.changedFlags | 1;
                UiComponents.IconButton(this.label, this.modifier, this.action, this.style, $composer2, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changed2), this.iconSize);
                return E_2.a;
            }
        }
    }
}
