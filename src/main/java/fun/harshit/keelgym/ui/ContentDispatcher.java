/*
 * Adapts two different composable bar entries to one two-argument invoke(). The constructor used
 * fixes kind, and invoke() unboxes flags to an int, then forwards label, color, the stored
 * argument, changed and the cast composer to the matching entry function.
 */
package fun.harshit.keelgym.ui;

import fun.harshit.keelgym.ui.tiles.HomeBoardKt;
import fun.harshit.keelgym.ui.tiles.Macro;

public final class ContentDispatcher implements B4.e_2 {
   // Selects which composable invoke() calls.
   public final int kind;
   public final String label;
   public final long color;
   /**
    * Holds the B4.a_2 click callback when kind is 0 and the Macro when kind is 1, and invoke()
    * casts it to match.
    */
   public final Object argument;
   public final int changed;

   public ContentDispatcher(String label, long color, B4.a_2 onClick, int changed) {
      this.kind = 0;
      this.label = label;
      this.color = color;
      this.argument = onClick;
      this.changed = changed;
   }

   public ContentDispatcher(String label, Macro macro, long color, int changed) {
      this.kind = 1;
      this.label = label;
      this.argument = macro;
      this.color = color;
      this.changed = changed;
   }

   @Override
   public final Object invoke(Object composer, Object flags) {
      switch (this.kind) {
         case 0:
            int changedFlags = ((Integer)flags).intValue();
            return HomeKt.resumeBarEntry(this.label, this.color, (B4.a_2)this.argument, this.changed, (W.o_2)composer, changedFlags);
         // Any kind other than 0 lands here, and only the second constructor sets one, namely 1.
         default:
            changedFlags = ((Integer)flags).intValue();
            return HomeBoardKt.macroBarEntry(this.label, (Macro)this.argument, this.color, this.changed, (W.o_2)composer, changedFlags);
      }
   }
}
