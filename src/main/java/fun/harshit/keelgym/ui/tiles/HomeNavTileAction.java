/*
 * Opens a sheet from the stored HomeNav. Kind 0 opens the food scanner and any other kind opens
 * the meal sheet.
 */
package fun.harshit.keelgym.ui.tiles;

public final class HomeNavTileAction implements B4.a_2 {
   public final int kind;
   public final HomeNav nav;

   public HomeNavTileAction(HomeNav nav, int kind) {
      this.kind = kind;
      this.nav = nav;
   }

   @Override
   public final Object invoke() {
      return this.kind != 0 ? HomeScreenKt.openMealSheet(this.nav) : HomeScreenKt.openFoodScanner(this.nav);
   }
}
