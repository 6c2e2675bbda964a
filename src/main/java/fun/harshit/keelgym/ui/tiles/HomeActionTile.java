/*
 * Binds a HomeActions instance to one home-board tile action picked by kind. The tile then gets an
 * argument-free callback that runs that action.
 */
package fun.harshit.keelgym.ui.tiles;

public final class HomeActionTile implements B4.a_2 {
   public final int kind;
   public final HomeActions actions;

   public HomeActionTile(HomeActions actions, int kind) {
      this.kind = kind;
      this.actions = actions;
   }

   @Override
   public final Object invoke() {
      // Kinds 0 to 2 go to the nutrition and rest tile helpers, and kinds 3 to 7 open screens.
      // Every other value, negatives included, opens plans.
      switch(this.kind) {
      case 0:
         return HomeBoardKt$NutritionTile$2.addWater(this.actions);
      case 1:
         return HomeBoardKt$RestTile$1.addRestThirtySeconds(this.actions);
      case 2:
         return HomeBoardKt$RestTile$1.stopRest(this.actions);
      case 3:
         return HomeBoardKt.openSettings(this.actions);
      case 4:
         return HomeBoardKt.openPrsProgress(this.actions);
      case 5:
         return HomeBoardKt.openVolumeProgress(this.actions);
      case 6:
         return HomeBoardKt.openHistory(this.actions);
      case 7:
         return HomeBoardKt.openNutrition(this.actions);
      default:
         return HomeBoardKt.openPlans(this.actions);
      }
   }
}
