/*
 * Undoes a logged entry when invoked. Kind 0 sends the stored FoodEntry to the food-log undo, and
 * any nonzero kind sends it to the water-log undo.
 */
package fun.harshit.keelgym.ui.tiles;

import fun.harshit.keelgym.logic.FoodEntry;

public final class FoodEntryAction implements B4.a_2 {
   public final int kind;
   public final FoodEntry entry;

   public FoodEntryAction(FoodEntry entry, int kind) {
      this.kind = kind;
      this.entry = entry;
   }

   @Override
   public final Object invoke() {
      return this.kind != 0 ? HomeScreenKt.undoWaterLog(this.entry) : HomeScreenKt.undoFoodLog(this.entry);
   }
}
