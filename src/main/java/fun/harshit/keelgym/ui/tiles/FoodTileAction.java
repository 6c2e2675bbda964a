/*
 * Replays a stored FoodEntry through the given onAction callback when invoked. Kind 0 uses the
 * primary log-again path and any nonzero kind uses the secondary one.
 */
package fun.harshit.keelgym.ui.tiles;

import fun.harshit.keelgym.logic.FoodEntry;

public final class FoodTileAction implements B4.a_2 {
   public final int kind;
   public final B4.c_2 onAction;
   public final FoodEntry entry;

   /**
    * Both references are final and are handed over at each invoke, so one instance can fire the
    * same replay any number of times.
    */
   public FoodTileAction(B4.c_2 onAction, FoodEntry entry, int kind) {
      this.kind = kind;
      this.onAction = onAction;
      this.entry = entry;
   }

   @Override
   public final Object invoke() {
      int kind = this.kind;
      if (kind != 0) {
         FoodEntry entry = this.entry;
         return FoodTilesKt.invokeLogAgainSecondary(this.onAction, entry);
      } else {
         return FoodTilesKt.invokeLogAgain(this.onAction, this.entry);
      }
   }
}
