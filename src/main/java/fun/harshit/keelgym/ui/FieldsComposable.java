/*
 * Captures a String, a Modifier and two ints so that one of five label-style composables can be
 * rendered later through a two-argument function. invoke casts its first argument to Composer. For
 * kinds 0 to 3 it unboxes the second argument and passes it as the last parameter, calling Hint,
 * ErrorLine, FieldLabel or GroupLabel in that order and returning the result. Any other kind
 * ignores the Integer argument, derives flags from the stored width, calls r1_2.c and returns
 * Unit.INSTANCE.
 */
package fun.harshit.keelgym.ui;

import B4.Function2;
import W.Composer;
import W.e_2;
import fun.harshit.keelgym.ui.spec.health.SpecHealthCommonKt;
import fun.harshit.keelgym.ui.spec.logging.LoggingFieldsKt;
import fun.harshit.keelgym.ui.tiles.KitKt;
import i0.Modifier;
import n4.Unit;

public final class FieldsComposable implements Function2 {
    /**
     * Fixed at construction: 0 to 3 select a named composable, and any other value selects the
     * default branch.
     */
    public final int kind;
    public final String label;
    public final Modifier style;
    /**
     * Passed as the first int in cases 0 to 3; in the default branch it is also the base of the
     * flags, with the lowest bit forced on.
     */
    public final int width;
    public final int height;

    /**
     * kind is the last constructor parameter, although it is the first field.
     */
    public FieldsComposable(String str, Modifier modifier, int i, int i2, int i3) {
        this.kind = i3;
        this.label = str;
        this.style = modifier;
        this.width = i;
        this.height = i2;
    }

    @Override
    public final Object invoke(Object obj0, Object obj1) {
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) obj0;
                // A null second argument throws NullPointerException on unboxing in each numbered
                // case.
                int numChanged = ((Integer) obj1).intValue();
                String str = this.label;
                Modifier modifier = this.style;
                int i = this.width;
                int i2 = this.height;
                return ComponentsKt.Hint(str, modifier, i, i2, composer, numChanged);
            }
            case 1: {
                Composer composer = (Composer) obj0;
                int numChanged = ((Integer) obj1).intValue();
                String str = this.label;
                Modifier modifier = this.style;
                int i = this.width;
                int i2 = this.height;
                return SpecHealthCommonKt.ErrorLine(str, modifier, i, i2, composer, numChanged);
            }
            case 2: {
                Composer composer = (Composer) obj0;
                int numChanged = ((Integer) obj1).intValue();
                String str = this.label;
                Modifier modifier = this.style;
                int i = this.width;
                int i2 = this.height;
                return LoggingFieldsKt.FieldLabel(str, modifier, i, i2, composer, numChanged);
            }
            case 3: {
                Composer composer = (Composer) obj0;
                int numChanged = ((Integer) obj1).intValue();
                String str = this.label;
                Modifier modifier = this.style;
                int i = this.width;
                int i2 = this.height;
                return KitKt.GroupLabel(str, modifier, i, i2, composer, numChanged);
            }
            default: {
                Composer composer = (Composer) obj0;
                // Recompose with the force bit set on the stored flags.
                int i2 = e_2.updateChangedFlags(this.width | 1);
                // A stored width of 6 gives updateChangedFlags(7). height is forwarded unchanged
                // as the final argument.
                h4.r1_2.c(this.label, this.style, composer, i2, this.height);
                // The callee's result is dropped and Unit.INSTANCE is returned instead.
                return Unit.INSTANCE;
            }
        }
    }
}
