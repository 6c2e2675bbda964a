/*
 * Wraps one captured B4.c_2 and, by selector, passes it with an n4.i_2 to formatPerSideEntry (0),
 * with an unboxed Double to ChartsKt.labelFromCallback (1), or with a D.y_2 to
 * MoreSettingsKt.buildMoreItems (2 and any other value).
 */
package fun.harshit.keelgym.ui;

public final class PlateSheetFunction1 implements B4.c_2 {
    public final B4.c_2 target;
    public final int selector;

    public PlateSheetFunction1(int selector, B4.c_2 target) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final Object invoke(Object input) {
        switch (selector) {
            case 0: {
                input = (n4.i_2)input;
                return PickersKt$PlateSheet$1.formatPerSideEntry(target, (n4.i_2)input);
            }
            case 1: {
                // Unboxing means a null argument throws NullPointerException before
                // labelFromCallback runs.
                Double value = ((Double) input);
                return ChartsKt.labelFromCallback(target, value.doubleValue());
            }
            default: {
                return MoreSettingsKt.buildMoreItems(target, (D.y_2) input);
            }
        }
    }
}
