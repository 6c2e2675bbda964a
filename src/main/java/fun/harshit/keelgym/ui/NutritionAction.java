/*
 * No-argument callback tied to one food entry that passes it to a handler picked by variant: 0
 * calls the click handler, 1 the delete handler, and any other value the edit handler.
 */
package fun.harshit.keelgym.ui;

import fun.harshit.keelgym.logic.FoodEntry;

public final class NutritionAction implements B4.Function0 {
    // Index of the lambda body that invoke() dispatches to.
    public final int variant;
    public final FoodEntry entry;

    public NutritionAction(FoodEntry foodEntry, int variant) {
        this.variant = variant;
        this.entry = foodEntry;
    }

    @Override // B4.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return NutritionKt.onEntryClick(this.entry);
            case 1:
                return NutritionKt.onEntryDelete(this.entry);
            default:
                return NutritionKt.onEntryEdit(this.entry);
        }
    }
}
