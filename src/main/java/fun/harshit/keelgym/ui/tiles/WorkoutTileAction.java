/*
 * Handles one workout-tile click by passing the inner callback and the HomeActions to a handler.
 * Kind 0 goes to the empty-workout click, and any other kind to the change-day click.
 */
package fun.harshit.keelgym.ui.tiles;

public final class WorkoutTileAction implements B4.a_2 {
   public final int kind;
   public final B4.a_2 inner;
   public final HomeActions actions;

   public WorkoutTileAction(B4.a_2 inner, HomeActions actions, int kind) {
      this.kind = kind;
      this.inner = inner;
      this.actions = actions;
   }

   @Override
   public final Object invoke() {
      int kind = this.kind;
      if (kind != 0) {
         return HomeBoardKt$WorkoutTile$1.onChangeDayClick(this.inner, this.actions);
      } else {
         return HomeBoardKt$WorkoutTile$1.onEmptyWorkoutClick(this.inner, this.actions);
      }
   }
}
