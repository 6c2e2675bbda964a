/*
 * Wraps one Supplement, fixed at construction, and on invoke() passes it to removeSupplement when
 * kind is 0 or to restoreSupplement for any other kind.
 */
package fun.harshit.keelgym.ui;

import fun.harshit.keelgym.logic.Supplement;

public final class SupplementThunk implements B4.a_2 {
   // Selects which lambda body invoke() runs.
   public final int kind;
   public final Supplement supplement;

   public SupplementThunk(Supplement supplement, int kind) {
      this.kind = kind;
      this.supplement = supplement;
   }

   @Override
   public final Object invoke() {
      switch (this.kind) {
         case 0:
            return SupplementsKt$SupplementsScreen$6$1$3.removeSupplement(this.supplement);
         default:
            return SupplementsKt$SupplementsScreen$6$1$3.restoreSupplement(this.supplement);
      }
   }
}
