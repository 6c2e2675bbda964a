/*
 * Turns an Integer argument into a rest-timer call on the stored Context. Kind 0 starts the timer
 * with that value, and any nonzero kind adds the value to the rest time instead.
 */
package fun.harshit.keelgym.ui.tiles;

import android.content.Context;

public final class ContextIntHandler implements B4.c_2 {
   public final int kind;
   public final Context context;

   public ContextIntHandler(Context context, int kind) {
      this.kind = kind;
      this.context = context;
   }

   @Override
   public final Object invoke(Object arg) {
      int kind = this.kind;
      int value = (Integer)arg;
      if (kind != 0) {
         return HomeScreenKt.addRestTime(this.context, value);
      } else {
         return HomeScreenKt.startRestTimer(this.context, value);
      }
   }
}
