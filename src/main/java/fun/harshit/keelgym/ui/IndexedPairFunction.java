/*
 * Stores one int. When invoked with a Composer and an Integer, it passes both, after the stored
 * int, to one of seven composables chosen by kind. Every branch forwards its arguments in the same
 * order and returns the callee's result unchanged.
 */
package fun.harshit.keelgym.ui;

import B4.Function2;
import W.Composer;

public final class IndexedPairFunction implements Function2 {
    /**
     * 0 AccuracyNoteContent, 1 HealthConnectCardContent, 2 HealthShell, 3 HomeGymContent, 4
     * HomeContent, 5 NutritionContent; every other value, 6 and above or negative, calls
     * NutritionSummary.
     */
    public final int kind;
    public final int index;

    /**
     * Takes the int first and kind second, so new IndexedPairFunction(3, 4) stores index 3 and
     * later calls HomeContent(3, composer, flags).
     */
    public IndexedPairFunction(int index, int kind) {
        this.kind = kind;
        this.index = index;
    }

    @Override
    public final Object invoke(Object obj0, Object obj1) {
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) obj0;
                // Unboxing a null second argument throws NullPointerException before any
                // composable is called.
                int numChanged = ((Integer) obj1).intValue();
                int i = this.index;
                return BarPathKt.AccuracyNoteContent(i, composer, numChanged);
            }
            case 1: {
                Composer composer = (Composer) obj0;
                int numChanged = ((Integer) obj1).intValue();
                int i = this.index;
                return ConnectKt.HealthConnectCardContent(i, composer, numChanged);
            }
            case 2: {
                Composer composer = (Composer) obj0;
                int numChanged = ((Integer) obj1).intValue();
                int i = this.index;
                return HealthMainKt.HealthShell(i, composer, numChanged);
            }
            case 3: {
                Composer composer = (Composer) obj0;
                int numChanged = ((Integer) obj1).intValue();
                int i = this.index;
                return HomeKt.HomeGymContent(i, composer, numChanged);
            }
            case 4: {
                Composer composer = (Composer) obj0;
                int numChanged = ((Integer) obj1).intValue();
                int i = this.index;
                return HomeKt.HomeContent(i, composer, numChanged);
            }
            case 5: {
                Composer composer = (Composer) obj0;
                int numChanged = ((Integer) obj1).intValue();
                int i = this.index;
                return NutritionKt.NutritionContent(i, composer, numChanged);
            }
            default: {
                Composer composer = (Composer) obj0;
                int numChanged = ((Integer) obj1).intValue();
                int i = this.index;
                return NutritionKt.NutritionSummary(i, composer, numChanged);
            }
        }
    }
}
