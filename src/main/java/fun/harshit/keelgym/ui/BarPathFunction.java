/*
 * Bundles a label, a callback and an int so that one two-argument function object can later render
 * one of two bar-path screens. invoke casts its arguments to a Composer and an Integer and passes
 * them after the three stored values to the screen that kind picks. Every field is final, so an
 * instance always calls the same screen with the same values.
 */
package fun.harshit.keelgym.ui;

import B4.Function0;
import B4.Function2;
import W.Composer;

public final class BarPathFunction implements Function2 {
    /**
     * Picks the target in invoke: 0 calls BarSessionScreen, and any other value, negatives
     * included, calls BarPathScreen.
     */
    public final int kind;
    public final String label;
    public final Function0 callback;
    public final int index;

    public BarPathFunction(String str, Function0 callback, int i, int kind) {
        this.kind = kind;
        this.label = str;
        this.callback = callback;
        this.index = i;
    }

    @Override
    public final Object invoke(Object obj0, Object obj1) {
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) obj0;
                // A null second argument throws NullPointerException on unboxing, and a
                // non-Integer throws ClassCastException.
                int numChanged = ((Integer) obj1).intValue();
                String str = this.label;
                Function0 function0 = this.callback;
                int i = this.index;
                return BarPathKt.BarSessionScreen(str, function0, i, composer, numChanged);
            }
            default: {
                Composer composer = (Composer) obj0;
                int numChanged = ((Integer) obj1).intValue();
                String str = this.label;
                Function0 function0 = this.callback;
                int i = this.index;
                return BarPathKt.BarPathScreen(str, function0, i, composer, numChanged);
            }
        }
    }
}
