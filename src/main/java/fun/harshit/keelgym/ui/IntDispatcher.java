/*
 * Turns a boxed integer index into a key taken from one stored list, with kind choosing which
 * lookup function reads the list. The index is unboxed before the switch, so a null argument fails
 * there whatever the kind.
 */
package fun.harshit.keelgym.ui;

import java.util.List;

public final class IntDispatcher implements B4.c_2 {
   // Selects which key lookup invoke() runs.
   public final int kind;
   public final List list;

   public IntDispatcher(List list, int kind) {
      this.kind = kind;
      this.list = list;
   }

   @Override
   public final Object invoke(Object index) {
      int kind = this.kind;
      int position = ((Integer)index).intValue();
      switch (kind) {
         case 0:
            return HealthInboxKt.proposalKey(position, this.list);
         case 1:
            return HealthLabsKt.panelKey(position, this.list);
         case 2:
            return HealthLabsKt.vitalKey(position, this.list);
         case 3:
            return HealthLabsKt.effectKey(position, this.list);
         case 4:
            return HealthMainKt.compoundKeyAt(position, this.list);
         case 5:
            return HealthMainKt.doseKeyAt(position, this.list);
         // Kind 6 and any other unlisted value use the supplement id lookup.
         default:
            return SupplementsKt.getSupplementIdAt(position, this.list);
      }
   }
}
