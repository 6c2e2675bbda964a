package app.ui;

import J.Y_2;
import J.W_2;
import V0.Q;
import W.o_2;
import i0.q_2;
import p0.s0_2;
import n4.E_2;

/**
 * Restart lambda that calls UiComponents.LabeledCard again with the captured
 * arguments and refreshed change flags.
 */
public final class IconContentLambda implements B4.e_2 {
    /**
     * Each field mirrors one LabeledCard parameter, in call order; reordering fields or
     * constructor arguments silently swaps same-typed values such as the String and boolean
     * groups.
     */
    public final String label;
    public final B4.c_2 drawLambda;
    public final q_2 modifier;
    public final String contentDescription;
    public final String tag;
    public final String testTag;
    public final B4.e_2 leadingLambda;
    public final B4.e_2 trailingLambda;
    public final boolean enabled;
    public final int width;
    public final int height;
    public final Y_2 colors;
    public final W_2 shape;
    public final Q textStyle;
    public final boolean selected;
    public final boolean checked;
    public final boolean visible;
    public final String value;
    public final boolean focusable;
    public final boolean clickable;
    public final boolean bold;
    public final s0_2 paintStyle;
    public final int changedFlags;
    public final int changedFlags2;
    public final int changedFlags3;
    public final int defaultFlags;

    public IconContentLambda(String label, B4.c_2 drawLambda, q_2 modifier, String contentDescription, String tag, String testTag, B4.e_2 leadingLambda, B4.e_2 trailingLambda, boolean enabled, int width, int height, Y_2 colors, W_2 shape, Q textStyle, boolean selected, boolean checked, boolean visible, String value, boolean focusable, boolean clickable, boolean bold, s0_2 paintStyle, int changedFlags, int changedFlags2, int changedFlags3, int defaultFlags) {
        this.label = label;
        this.drawLambda = drawLambda;
        this.modifier = modifier;
        this.contentDescription = contentDescription;
        this.tag = tag;
        this.testTag = testTag;
        this.leadingLambda = leadingLambda;
        this.trailingLambda = trailingLambda;
        this.enabled = enabled;
        this.width = width;
        this.height = height;
        this.colors = colors;
        this.shape = shape;
        this.textStyle = textStyle;
        this.selected = selected;
        this.checked = checked;
        this.visible = visible;
        this.value = value;
        this.focusable = focusable;
        this.clickable = clickable;
        this.bold = bold;
        this.paintStyle = paintStyle;
        this.changedFlags = changedFlags;
        this.changedFlags2 = changedFlags2;
        this.changedFlags3 = changedFlags3;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // The second argument is unboxed but its value is ignored; all flags come from the
        // captured fields.
        o_2 $composer = (o_2) p1;
        ((Integer) p2).intValue();
        // Only the first flag word gets bit 0 set before W.e_2.b0; changedFlags2 and changedFlags3
        // go through b0 unchanged, and defaultFlags is passed exactly as captured.
        int __changed = W.e_2.b0(this.changedFlags | 1);
        int __changed2 = W.e_2.b0(this.changedFlags2);
        int __changed3 = W.e_2.b0(this.changedFlags3);
        s0_2 paintStyle = this.paintStyle;
        int __default = this.defaultFlags;
        UiComponents.LabeledCard(this.label, this.drawLambda, this.modifier, this.contentDescription, this.tag, this.testTag, this.leadingLambda, this.trailingLambda, this.enabled, this.width, this.height, this.colors, this.shape, this.textStyle, this.selected, this.checked, this.visible, this.value, this.focusable, this.clickable, this.bold, paintStyle, $composer, __changed, __changed2, __changed3, __default);
        // The call's result is not used; E_2.a is always returned.
        return E_2.a;
    }
}
