/*
 * Holds the arguments for KitKt.capContent and forwards them when invoke runs, together with the
 * composer and change value supplied at call time.
 */
package fun.harshit.keelgym.ui.tiles;

public final class FoodTileComposable implements B4.e_2 {
   public final String label;
   public final i0.q_2 state;
   public final long duration;
   public final int first;
   public final int second;
   public final int third;

   public FoodTileComposable(int first, int second, int third, long duration, i0.q_2 state, String label) {
      this.label = label;
      this.state = state;
      this.duration = duration;
      this.first = first;
      this.second = second;
      this.third = third;
   }

   @Override
   public final Object invoke(Object arg, Object changed) {
      W.o_2 composer = (W.o_2)arg;
      // The second argument must be a non-null Integer; it is unboxed here, so anything else
      // throws before capContent is reached.
      int changedValue = ((Integer)changed).intValue();
      int second = this.second;
      int third = this.third;
      return KitKt.capContent(this.label, this.state, this.duration, this.first, second, third, composer, changedValue);
   }
}
