/*
 * Applies one flip-tile or weight-sheet change to the stored j0_2 holder, with kind picking which.
 */
package fun.harshit.keelgym.ui.tiles;

import W.j0_2;

public final class TileStateAction implements B4.a_2 {
   public final int kind;
   public final j0_2 flipState;

   public TileStateAction(int kind, j0_2 flipState) {
      this.kind = kind;
      this.flipState = flipState;
   }

   @Override
   public final Object invoke() {
      // Kinds 3 and 4 call flipClose on two different classes. Kind 5 shows the weight sheet, and
      // any kind above 5 or below 0 hides it.
      switch(this.kind) {
      case 0:
         return KitKt$FlipTile$1.flipOpen(this.flipState);
      case 1:
         return KitKt$FlipTile$1.flipOpenDetails(this.flipState);
      case 2:
         return KitKt$FlipTile$1$3.revealFlipped(this.flipState);
      case 3:
         return KitKt$FlipTile$2.flipClose(this.flipState);
      case 4:
         return KitKt$FlipTile$2$2.flipClose(this.flipState);
      case 5:
         return HomeScreenKt.showWeightSheet(this.flipState);
      default:
         return HomeScreenKt.hideWeightSheet(this.flipState);
      }
   }
}
