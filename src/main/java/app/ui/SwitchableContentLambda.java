/*
 * Replays one of two composables from stored arguments: kinds 0 and 1 call
 * UiComponents.ActionButton, any other kind calls LoggingFieldsKt.repsFields. The first
 * constructor takes kind from the caller and stores an ActionButton argument set; the second fixes
 * kind to 2 and stores a repsFields argument set in the same fields. Fields typed Object or
 * kotlin.Function hold different types per kind, and invoke casts them back.
 */
package app.ui;

import fun.harshit.keelgym.ui.spec.logging.LoggingFieldsKt;

public final class SwitchableContentLambda implements kotlin.jvm.functions.Function2 {
    public final int kind;
    public final String text;
    /**
     * Function0 for ActionButton, Function1 for repsFields.
     */
    public final kotlin.Function content;
    public final androidx.compose.ui.Modifier modifier;
    /**
     * ButtonVariant from the first constructor, a second Function1 from the second.
     */
    public final Object options;
    public final String title;
    public final boolean selected;
    public final String subtitle;
    /**
     * ImageVector for ActionButton or a String for repsFields.
     */
    public final Object icon;
    public final int changedBits;
    public final int defaultBits;

    /**
     * invoke expects kind 0 or 1 with this constructor's field types; any other value sends it to
     * the repsFields branch, which casts the fields to different types.
     */
    public SwitchableContentLambda(String text, kotlin.jvm.functions.Function0 content, androidx.compose.ui.Modifier modifier, ButtonVariant type, String title, boolean selected, String subtitle, androidx.compose.ui.graphics.vector.ImageVector leadingIcon, int changedBits, int defaultBits, int kind) {
        this.kind = kind;
        this.text = text;
        this.content = content;
        this.modifier = modifier;
        this.options = type;
        this.title = title;
        this.selected = selected;
        this.subtitle = subtitle;
        this.icon = leadingIcon;
        this.changedBits = changedBits;
        this.defaultBits = defaultBits;
    }

    public SwitchableContentLambda(String str, boolean z, kotlin.jvm.functions.Function1 function1, kotlin.jvm.functions.Function1 function12, androidx.compose.ui.Modifier modifier, String str2, String str3, String str4, int i, int i3) {
        this.kind = 2;
        this.text = str;
        this.selected = z;
        this.content = function1;
        this.options = function12;
        this.modifier = modifier;
        this.title = str2;
        this.subtitle = str3;
        this.icon = str4;
        this.changedBits = i;
        this.defaultBits = i3;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        switch (this.kind) {
            case 0: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) o;
                ((Integer) o1).getClass();
                // Changed mask gets bit 0 before updateChangedFlags, e.g. 10 becomes 11;
                // defaultBits passes unchanged.
                int b0 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
                androidx.compose.ui.graphics.vector.ImageVector icon = (androidx.compose.ui.graphics.vector.ImageVector) this.icon;
                int i = this.defaultBits;
                UiComponents.ActionButton(this.text, (kotlin.jvm.functions.Function0) this.content, this.modifier, (ButtonVariant) this.options, this.title, this.selected, this.subtitle, icon, composer, b0, i);
                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) o;
                ((Integer) o1).getClass();
                int b0 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
                androidx.compose.ui.graphics.vector.ImageVector icon2 = (androidx.compose.ui.graphics.vector.ImageVector) this.icon;
                int i2 = this.defaultBits;
                UiComponents.ActionButton(this.text, (kotlin.jvm.functions.Function0) this.content, this.modifier, (ButtonVariant) this.options, this.title, this.selected, this.subtitle, icon2, composer2, b0, i2);
                return kotlin.Unit.INSTANCE;
            }
            default: {
                androidx.compose.runtime.Composer composer3 = (androidx.compose.runtime.Composer) o;
                // Unlike the other branches, the Integer is unboxed and forwarded, and both masks
                // go to repsFields without any adjustment.
                int intValue = (Integer) o1;
                int i3 = this.changedBits;
                int i4 = this.defaultBits;
                // Returns whatever repsFields returns instead of Unit.
                return LoggingFieldsKt.repsFields(this.text, this.selected, (kotlin.jvm.functions.Function1) this.content, (kotlin.jvm.functions.Function1) this.options, this.modifier, this.title, this.subtitle, (String) this.icon, i3, i4, composer3, intValue);
            }
        }
    }
}
