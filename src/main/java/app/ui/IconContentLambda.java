/*
 * Stores the twenty-two arguments and four flag words of one UiComponents.LabeledCard call and
 * re-issues that call when invoked with a Composer and an Integer. All fields are final and set
 * only by the constructor, and invoke passes them back in constructor order. Adding or moving a
 * LabeledCard parameter therefore means changing the fields, the constructor and the call
 * together.
 */
package app.ui;

import androidx.compose.foundation.text.KeyboardActions;
import androidx.compose.foundation.text.KeyboardOptions;
import androidx.compose.ui.text.input.VisualTransformation;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;

/**
 * Restart lambda that calls UiComponents.LabeledCard again with the captured
 * arguments and refreshed change flags.
 */
public final class IconContentLambda implements kotlin.jvm.functions.Function2 {
    public final String label;
    public final kotlin.jvm.functions.Function1 drawLambda;
    public final Modifier modifier;
    public final String contentDescription;
    public final String tag;
    public final String testTag;
    public final kotlin.jvm.functions.Function2 leadingLambda;
    public final kotlin.jvm.functions.Function2 trailingLambda;
    public final boolean enabled;
    public final int width;
    public final int height;
    /**
     * The field names do not match their types: colors holds the KeyboardOptions, shape holds the
     * KeyboardActions and textStyle holds the VisualTransformation, and each is passed to
     * LabeledCard in that same slot.
     */
    public final KeyboardOptions colors;
    public final KeyboardActions shape;
    public final VisualTransformation textStyle;
    public final boolean selected;
    public final boolean checked;
    public final boolean visible;
    public final String value;
    public final boolean focusable;
    public final boolean clickable;
    public final boolean bold;
    /**
     * Holds a Shape, passed as the last value argument just before the composer.
     */
    public final Shape paintStyle;
    /**
     * These are three changed-flag words, each refreshed through updateChangedFlags and passed in
     * this order after the composer.
     */
    public final int changedFlags;
    public final int changedFlags2;
    public final int changedFlags3;
    /**
     * Passed to LabeledCard as its final argument without any change.
     */
    public final int defaultFlags;

    public IconContentLambda(String label, kotlin.jvm.functions.Function1 drawLambda, Modifier modifier, String contentDescription, String tag, String testTag, kotlin.jvm.functions.Function2 leadingLambda, kotlin.jvm.functions.Function2 trailingLambda, boolean enabled, int width, int height, KeyboardOptions colors, KeyboardActions shape, VisualTransformation textStyle, boolean selected, boolean checked, boolean visible, String value, boolean focusable, boolean clickable, boolean bold, Shape paintStyle, int changedFlags, int changedFlags2, int changedFlags3, int defaultFlags) {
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
        // A p1 that is not a Composer fails here with ClassCastException, and a p2 that is not an
        // Integer fails on the next line, both before LabeledCard is called.
        Composer $composer = (Composer) p1;
        ((Integer) p2).intValue();
        // Only the first flag word gets bit 0 set before updateChangedFlags; changedFlags2 and
        // changedFlags3 go through it unchanged, and defaultFlags is passed exactly as captured.
        int __changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        int __changed2 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changedFlags2);
        int __changed3 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changedFlags3);
        Shape paintStyle = this.paintStyle;
        int __default = this.defaultFlags;
        // Example: a changedFlags of 8 reaches updateChangedFlags as 9, while a changedFlags2 of 8
        // reaches it as 8.
        UiComponents.LabeledCard(this.label, this.drawLambda, this.modifier, this.contentDescription, this.tag, this.testTag, this.leadingLambda, this.trailingLambda, this.enabled, this.width, this.height, this.colors, this.shape, this.textStyle, this.selected, this.checked, this.visible, this.value, this.focusable, this.clickable, this.bold, paintStyle, $composer, __changed, __changed2, __changed3, __default);
        // The call's result is not used; Unit is always returned.
        return kotlin.Unit.INSTANCE;
    }
}
