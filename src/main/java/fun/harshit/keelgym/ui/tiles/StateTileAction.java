/*
 * Performs one fixed action on the stored source, whose type depends on kind.
 */
package fun.harshit.keelgym.ui.tiles;

import android.content.Context;

public final class StateTileAction implements B4.a_2 {
   public final int kind;
   public final Object source;

   public StateTileAction(Object source, int kind) {
      this.kind = kind;
      this.source = source;
   }

   @Override
   public final Object invoke() {
      // Kinds 0 and 1 need source to be a B4.c_2 for the 250 ml and 500 ml add calls. Any other
      // kind casts it to Context to stop the rest timer.
      switch(this.kind) {
      case 0:
         return FoodTilesKt.invokeAdd250Ml((B4.c_2)this.source);
      case 1:
         return FoodTilesKt.invokeAdd500Ml((B4.c_2)this.source);
      default:
         return HomeScreenKt.stopRestTimer((Context)this.source);
      }
   }
}
