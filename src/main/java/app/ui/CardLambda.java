/*
 * Holds the twelve arguments of UiComponents.groupRow plus two bit masks, and repeats that call
 * with the Composer it is given each time invoke runs, returning Unit.
 */
package app.ui;

public final class CardLambda implements kotlin.jvm.functions.Function2 {
    public final androidx.compose.ui.Modifier modifier;
    public final androidx.compose.foundation.interaction.MutableInteractionSource shape;
    public final boolean elevated;
    public final String title;
    public final String subtitle;
    public final kotlin.jvm.functions.Function2 header;
    public final String footer;
    public final long background;
    public final kotlin.jvm.functions.Function2 content;
    public final boolean bordered;
    public final boolean clickable;
    public final boolean dismissible;
    public final int changedBits;
    public final int defaultBits;

    public CardLambda(androidx.compose.ui.Modifier modifier, androidx.compose.foundation.interaction.MutableInteractionSource shape, boolean z, String str, String str2, kotlin.jvm.functions.Function2 function2, String str3, long j, kotlin.jvm.functions.Function2 function22, boolean z2, boolean z3, boolean z4, int i, int i3) {
        this.modifier = modifier;
        this.shape = shape;
        this.elevated = z;
        this.title = str;
        this.subtitle = str2;
        this.header = function2;
        this.footer = str3;
        this.background = j;
        this.content = function22;
        this.bordered = z2;
        this.clickable = z3;
        this.dismissible = z4;
        this.changedBits = i;
        this.defaultBits = i3;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) o;
        ((Integer) o1).intValue();
        // Bit 0 is set on the changed mask before updateChangedFlags, e.g. 0 becomes 1.
        int b0 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
        // Unlike the changed mask, the default mask gets no bit 0 but still passes through
        // updateChangedFlags before groupRow sees it.
        int b0_2 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.defaultBits);
        // groupRow receives the fields in constructor order, followed by the Composer and the two
        // adjusted masks.
        UiComponents.groupRow(this.modifier, this.shape, this.elevated, this.title, this.subtitle, this.header, this.footer, this.background, this.content, this.bordered, this.clickable, this.dismissible, composer, b0, b0_2);
        return kotlin.Unit.INSTANCE;
    }
}
