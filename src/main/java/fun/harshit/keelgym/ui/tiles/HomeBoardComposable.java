/*
 * Defers composing one home-board tile until invoke receives the composer. The model, actions,
 * text style and flags are captured at construction, and kind picks which HomeBoardKt tile entry
 * receives them. Every case unboxes the same two call-time arguments, so kinds differ only in
 * their target method.
 */
package fun.harshit.keelgym.ui.tiles;

public final class HomeBoardComposable implements B4.e_2 {
   public final int kind;
   public final HomeModel model;
   public final HomeActions actions;
   public final i0.q_2 textStyle;
   /**
    * Passed through unchanged to the tile entry alongside the call-time change value; nothing here
    * reads it.
    */
   public final int flags;

   public HomeBoardComposable(HomeModel model, HomeActions actions, i0.q_2 textStyle, int flags, int kind) {
      this.kind = kind;
      this.model = model;
      this.actions = actions;
      this.textStyle = textStyle;
      this.flags = flags;
   }

   @Override
   public final Object invoke(Object arg, Object changed) {
      W.o_2 composer;
      int changedValue;
      i0.q_2 textStyle;
      int flags;
      // Kinds 0 to 5 map to health, alternate health, PR, volume, workout and nutrition entries.
      // Kinds 0 and 1 both pass identical arguments to a health entry.
      switch(this.kind) {
      case 0:
         composer = (W.o_2)arg;
         // The second argument must be a non-null Integer, or unboxing throws before any tile is
         // composed.
         changedValue = ((Integer)changed).intValue();
         textStyle = this.textStyle;
         flags = this.flags;
         return HomeBoardKt.healthTileEntry(this.model, this.actions, textStyle, flags, composer, changedValue);
      case 1:
         composer = (W.o_2)arg;
         changedValue = ((Integer)changed).intValue();
         textStyle = this.textStyle;
         flags = this.flags;
         return HomeBoardKt.healthTileAlt(this.model, this.actions, textStyle, flags, composer, changedValue);
      case 2:
         composer = (W.o_2)arg;
         changedValue = ((Integer)changed).intValue();
         textStyle = this.textStyle;
         flags = this.flags;
         return HomeBoardKt.prTileEntry(this.model, this.actions, textStyle, flags, composer, changedValue);
      case 3:
         composer = (W.o_2)arg;
         changedValue = ((Integer)changed).intValue();
         textStyle = this.textStyle;
         flags = this.flags;
         return HomeBoardKt.volumeTileEntry(this.model, this.actions, textStyle, flags, composer, changedValue);
      case 4:
         composer = (W.o_2)arg;
         changedValue = ((Integer)changed).intValue();
         textStyle = this.textStyle;
         flags = this.flags;
         return HomeBoardKt.workoutTileEntry(this.model, this.actions, textStyle, flags, composer, changedValue);
      case 5:
         composer = (W.o_2)arg;
         changedValue = ((Integer)changed).intValue();
         textStyle = this.textStyle;
         flags = this.flags;
         return HomeBoardKt.nutritionTileEntry(this.model, this.actions, textStyle, flags, composer, changedValue);
      // Any unmatched kind, such as 6 or -1, composes the weight tile, so a new tile needs its own
      // case above this default.
      default:
         composer = (W.o_2)arg;
         changedValue = ((Integer)changed).intValue();
         textStyle = this.textStyle;
         flags = this.flags;
         return HomeBoardKt.weightTileEntry(this.model, this.actions, textStyle, flags, composer, changedValue);
      }
   }
}
