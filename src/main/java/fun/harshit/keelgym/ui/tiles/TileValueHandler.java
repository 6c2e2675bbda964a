/*
 * Combines the stored target with the invoke argument. Kind 0 formats a Float count label through
 * a callback, kind 1 navigates a HomeNav to a String, and other kinds pass a String and the
 * argument to roundActionSemantics.
 */
package fun.harshit.keelgym.ui.tiles;

public final class TileValueHandler implements B4.c_2 {
   public final int kind;
   public final Object target;

   public TileValueHandler(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final Object invoke(Object arg) {
      switch(this.kind) {
      case 0:
         return HomeBoardKt.formatCountLabel((B4.c_2)this.target, (Float)arg);
      case 1:
         return HomeScreenKt.navigateTo((HomeNav)this.target, (String)arg);
      default:
         return KitKt.roundActionSemantics((String)this.target, (N0.z_2)arg);
      }
   }
}
