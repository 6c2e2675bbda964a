/*
 * Captures the twelve arguments of DeleteUiKt.deleteDetailsContent and passes them, in constructor
 * order, on every invoke(composer, changed). Composer is cast to o_2 and changed is unboxed as an
 * Integer. The class has a single path and no kind field.
 */
package fun.harshit.keelgym.ui;

import W.o_2;

import java.util.List;

import B4.e_2;

import B4.a_2;

import v0.g_2;

import i0.q_2;

public final class DeleteSheetLambda implements e_2 {
    public final String name;
    public final String label;
    public final g_2 colorRef;
    public final long sizeArg;
    public final q_2 state;
    public final boolean enabled;
    public final boolean visible;
    public final List items;
    public final a_2 onConfirm;
    public final a_2 onCancel;
    public final int widthArg;
    public final int heightArg;

    /**
     * The enabled1 parameter fills the enabled field; it and visible are both booleans, so
     * swapping them at a call site compiles without error.
     */
    public DeleteSheetLambda(String name, String label, g_2 colorRef, long sizeArg, q_2 state, boolean enabled1, boolean visible, List items, a_2 onConfirm, a_2 onCancel, int widthArg, int heightArg) {
        this.name = name;
        this.label = label;
        this.colorRef = colorRef;
        this.sizeArg = sizeArg;
        this.state = state;
        this.enabled = enabled1;
        this.visible = visible;
        this.items = items;
        this.onConfirm = onConfirm;
        this.onCancel = onCancel;
        this.widthArg = widthArg;
        this.heightArg = heightArg;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        o_2 composerValue = (o_2) composer;
        int changedValue = (Integer) changed;
        int widthArg = this.widthArg;
        int heightArg = this.heightArg;
        // The List is forwarded as the same reference, so changes the caller makes to it after
        // construction are seen by later invocations.
        return DeleteUiKt.deleteDetailsContent(this.name,
            this.label,
            this.colorRef,
            this.sizeArg,
            this.state,
            this.enabled,
            this.visible,
            this.items,
            this.onConfirm,
            this.onCancel,
            widthArg,
            heightArg,
            composerValue,
            changedValue);
    }
}
