package app.ui;

import fun.harshit.keelgym.ui.spec.logging.LoggingFieldsKt;

/**
 * kind picks the call. 0 or 1 replay UiComponents.ActionButton; any other value replays
 * LoggingFieldsKt.repsFields. content, options and icon hold different types depending on kind.
 */
public final class SwitchableContentLambda implements B4.e_2 {
    public final int kind;
    public final String text;
    public final n4.f_2 content;
    public final i0.q_2 modifier;
    public final Object options;
    public final String title;
    public final boolean selected;
    public final String subtitle;
    public final Object icon;
    public final int changedBits;
    public final int defaultBits;

    /**
     * kind must be 0 or 1 here. Any other value reaches the default branch, whose casts expect the
     * second constructor's field types.
     */
    public SwitchableContentLambda(String text, B4.a_2 content, i0.q_2 modifier, ButtonVariant type, String title, boolean selected, String subtitle, v0.g_2 leadingIcon, int changedBits, int defaultBits, int kind) {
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

    /**
     * Always kind 2, the repsFields branch.
     */
    public SwitchableContentLambda(String str, boolean z, B4.c_2 function1, B4.c_2 function12, i0.q_2 modifier, String str2, String str3, String str4, int i, int i3) {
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
            // Kinds 0 and 1 make identical calls.
            case 0: {
                W.o_2 composer = (W.o_2) o;
                ((Integer) o1).getClass();
                // o1 must be a non-null Integer. Bit 0 is forced on the stored changed flags.
                int b0 = W.e_2.b0(this.changedBits | 1);
                v0.g_2 icon = (v0.g_2) this.icon;
                int i = this.defaultBits;
                UiComponents.ActionButton(this.text, (B4.a_2) this.content, this.modifier, (ButtonVariant) this.options, this.title, this.selected, this.subtitle, icon, composer, b0, i);
                return n4.E_2.a;
            }
            case 1: {
                W.o_2 composer2 = (W.o_2) o;
                ((Integer) o1).getClass();
                int b0 = W.e_2.b0(this.changedBits | 1);
                v0.g_2 icon2 = (v0.g_2) this.icon;
                int i2 = this.defaultBits;
                UiComponents.ActionButton(this.text, (B4.a_2) this.content, this.modifier, (ButtonVariant) this.options, this.title, this.selected, this.subtitle, icon2, composer2, b0, i2);
                return n4.E_2.a;
            }
            default: {
                W.o_2 composer3 = (W.o_2) o;
                // Unlike the other branches, o1's value is passed on. The changed and default
                // flags go through unmodified, ahead of the composer.
                int intValue = (Integer) o1;
                int i3 = this.changedBits;
                int i4 = this.defaultBits;
                return LoggingFieldsKt.repsFields(this.text, this.selected, (B4.c_2) this.content, (B4.c_2) this.options, this.modifier, this.title, this.subtitle, (String) this.icon, i3, i4, composer3, intValue);
            }
        }
    }
}
