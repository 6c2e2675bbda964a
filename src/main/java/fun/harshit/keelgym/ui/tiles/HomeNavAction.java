/*
 * Runs one of four navigation or logging actions selected by kind, using two untyped fields whose
 * types change per kind.
 */
package fun.harshit.keelgym.ui.tiles;

import W.j0_2;

public final class HomeNavAction implements B4.a_2 {
   public final int kind;
   public final Object first;
   public final Object second;

   public HomeNavAction(int kind, Object first, Object second) {
      this.kind = kind;
      this.first = first;
      this.second = second;
   }

   @Override
   public final Object invoke() {
      // The casts must match what the constructor received. Kind 2 reads the HomeNav from first,
      // while any kind beyond 2 treats first as NextInfo and second as HomeNav.
      switch(this.kind) {
      case 0:
         RecentFood food = (RecentFood)this.second;
         return HomeBoardKt$NutritionTile$2.logRecentFood((HomeActions)this.first, food);
      case 1:
         return HomeBoardKt.navigateTo((HomeActions)this.first, (String)this.second);
      case 2:
         return HomeScreenKt.openActiveWorkout((HomeNav)this.first, (j0_2)this.second);
      default:
         return HomeScreenKt.onPlanClick((NextInfo)this.first, (HomeNav)this.second);
      }
   }
}
