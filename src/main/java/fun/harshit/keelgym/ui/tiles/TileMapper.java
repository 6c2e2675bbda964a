/*
 * Applies one single-argument formatter or handler, chosen by kind, to the value passed to invoke
 * and returns its result.
 */
package fun.harshit.keelgym.ui.tiles;

public final class TileMapper implements B4.c_2 {
   public final int kind;

   public TileMapper(int kind) {
      this.kind = kind;
   }

   @Override
   public final Object invoke(Object arg) {
      // Each case casts arg to the type its target expects, so a mismatched value throws
      // ClassCastException. Any kind outside 0 to 8 routes a Boolean to ignoreBoolean.
      switch(this.kind) {
      case 0:
         return HomeBoardKt$WeightTile$1.formatOneDecimal((Double)arg);
      case 1:
         return KitKt$FlipTile$1$3.showDetailsSemantics((N0.z_2)arg);
      case 2:
         return HomeActions.runLambda8((RecentFood)arg);
      case 3:
         return HomeActions.runLambda9((Integer)arg);
      case 4:
         return HomeActions.runLambda10((Integer)arg);
      case 5:
         return HomeActions.runLambda11((Integer)arg);
      case 6:
         return HomeActions.runLambda4((String)arg);
      case 7:
         return HomeBoardKt.formatWhole((Double)arg);
      case 8:
         return HomeBoardKt.prLineText((PrLine)arg);
      default:
         return HomeScreenKt.ignoreBoolean((Boolean)arg);
      }
   }
}
