/*
 * Routes one invoke argument to a logging action chosen by kind. Kind 0 logs a RecentFood, kind 1
 * logs an Integer water amount, and kind 2 applies a dose to HealthData.
 */
package fun.harshit.keelgym.ui.tiles;

import android.view.View;

import app.ui.ActionListener;

import fun.harshit.keelgym.health.HealthData;
import fun.harshit.keelgym.health.HealthVault;

public final class HealthTileHandler implements B4.c_2 {
   public final int kind;
   public final long id;
   public final Object view;
   public final Object state;

   /**
    * Used for kinds 0 and 1, where view and state hold a View and an ActionListener.
    */
   public HealthTileHandler(long id, View view, ActionListener state, int kind) {
      this.kind = kind;
      this.id = id;
      this.view = view;
      this.state = state;
   }

   /**
    * Always builds kind 2 and stores the dose in view and the String in state, which is why those
    * fields are typed Object.
    */
   public HealthTileHandler(Double dose, long id, String state) {
      this.kind = 2;
      this.view = dose;
      this.id = id;
      this.state = state;
   }

   @Override
   public final Object invoke(Object arg) {
      int kind = this.kind;
      RecentFood food;
      if (kind != 0) {
         // Every kind except 0 and 1 takes the dose path, so it needs the fields the second
         // constructor sets.
         if (kind != 1) {
            HealthData data = (HealthData)arg;
            return HealthVault.applyDose((Double)this.view, this.id, (String)this.state, data);
         } else {
            int amount = (Integer)arg;
            return HomeScreenKt.logWater(this.id, (View)this.view, (ActionListener)this.state, amount);
         }
      } else {
         food = (RecentFood)arg;
         return HomeScreenKt.logRecentFood(this.id, (View)this.view, (ActionListener)this.state, food);
      }
   }
}
