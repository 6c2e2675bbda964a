/*
 * Holds the arguments of one of three display composables so that a two-argument function can
 * render it later with a Composer and an Integer. The first constructor stores two Strings and
 * takes kind as its last parameter. The second stores a List and a Double and fixes kind at 2.
 * invoke switches on kind, casts first and second back to the types its target expects, and passes
 * the Modifier, the long and the two ints on unchanged.
 */
package fun.harshit.keelgym.ui;

import B4.Function2;
import W.Composer;
import fun.harshit.keelgym.ui.tiles.KitKt;
import i0.Modifier;
import java.util.List;

public final class ComponentFunction implements Function2 {
    /**
     * 0 calls Stat, 1 calls BigNumber, and any other value calls BarList.
     */
    public final int kind;
    /**
     * Typed as Object because it holds a String for kinds 0 and 1 and a List for kind 2; second
     * likewise holds a String or a Double.
     */
    public final Object first;
    public final Object second;
    public final Modifier style;
    public final long amount;
    public final int width;
    public final int height;

    /**
     * Only kinds 0 and 1 suit the Strings stored here; any other kind reaches the default branch,
     * where casting a String to List throws ClassCastException.
     */
    public ComponentFunction(String str, String str2, Modifier modifier, long j, int i, int i2, int i3) {
        this.kind = i3;
        this.first = str;
        this.second = str2;
        this.style = modifier;
        this.amount = j;
        this.width = i;
        this.height = i2;
    }

    /**
     * kind is fixed at 2 here, so the List and the Double always meet the casts in the default
     * branch. A null Double passes the cast and reaches BarList as null.
     */
    public ComponentFunction(List list, Modifier modifier, Double value, long j, int i, int i2) {
        this.kind = 2;
        this.first = list;
        this.style = modifier;
        this.second = value;
        this.amount = j;
        this.width = i;
        this.height = i2;
    }

    @Override
    public final Object invoke(Object obj0, Object obj1) {
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) obj0;
                int numChanged = ((Integer) obj1).intValue();
                String str = (String) this.first;
                String str2 = (String) this.second;
                Modifier modifier = this.style;
                long j = this.amount;
                int i = this.width;
                int i2 = this.height;
                return ComponentsKt.Stat(str, str2, modifier, j, i, i2, composer, numChanged);
            }
            case 1: {
                Composer composer = (Composer) obj0;
                int numChanged = ((Integer) obj1).intValue();
                String str = (String) this.first;
                String str2 = (String) this.second;
                Modifier modifier = this.style;
                long j = this.amount;
                int i = this.width;
                int i2 = this.height;
                return KitKt.BigNumber(str, str2, modifier, j, i, i2, composer, numChanged);
            }
            default: {
                // Reached for kind 2 and for any value other than 0 or 1.
                Composer composer = (Composer) obj0;
                int numChanged = ((Integer) obj1).intValue();
                List list = (List) this.first;
                Modifier modifier = this.style;
                Double value = (Double) this.second;
                long j = this.amount;
                int i = this.width;
                int i2 = this.height;
                return ChartsKt.BarList(list, modifier, value, j, i, i2, composer, numChanged);
            }
        }
    }
}
