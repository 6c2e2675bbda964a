/*
 * Calls one of the argument-free HomeActions lambdas or state factories, selected by kind, and
 * returns its result.
 */
package fun.harshit.keelgym.ui.tiles;

public final class HomeActionDispatch implements B4.a_2 {
   public final int kind;

   public HomeActionDispatch(int kind) {
      this.kind = kind;
   }

   @Override
   public final Object invoke() {
      // Case numbers do not follow lambda numbers; for example, kind 1 runs runLambda7. Any kind
      // outside 0 to 8, including negatives, falls to createFlipState.
      switch(this.kind) {
      case 0:
         return HomeActions.runLambda0();
      case 1:
         return HomeActions.runLambda7();
      case 2:
         return HomeActions.runLambda12();
      case 3:
         return HomeActions.runLambda1();
      case 4:
         return HomeActions.runLambda2();
      case 5:
         return HomeActions.runLambda3();
      case 6:
         return HomeActions.runLambda5();
      case 7:
         return HomeActions.runLambda6();
      case 8:
         return HomeScreenKt.createFalseState();
      default:
         return KitKt.createFlipState();
      }
   }
}
