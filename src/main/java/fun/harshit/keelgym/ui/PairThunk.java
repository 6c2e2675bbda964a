/*
 * Holds two W.j0_2 values and, on invoke(), passes both to one of six static lambda bodies chosen
 * by kind. Each helper receives firstState as its first argument and secondState as its second, so
 * swapping them at construction changes which value each helper treats as which.
 */
package fun.harshit.keelgym.ui;

public final class PairThunk implements B4.a_2 {
   // Selects which lambda body invoke() runs.
   public final int kind;
   public final W.j0_2 firstState;
   public final W.j0_2 secondState;

   public PairThunk(int kind, W.j0_2 firstState, W.j0_2 secondState) {
      this.kind = kind;
      this.firstState = firstState;
      this.secondState = secondState;
   }

   @Override
   public final Object invoke() {
      switch (this.kind) {
         case 0:
            return HomeKt$GymHome$page$1.clearTabAndOpenLogOnTap21(this.firstState, this.secondState);
         case 1:
            return PhotosKt$PhotosScreen$3$1$2$1.clearSelection(this.firstState, this.secondState);
         case 2:
            return SupplementsKt$SupplementEditor$1.createReminder(this.firstState, this.secondState);
         case 3:
            return SupplementsKt$SupplementsScreen$6$1$4.startNewSupplement(this.firstState, this.secondState);
         case 4:
            return TodayHistoryKt$HistoryScreen$7.askDeleteSelected(this.firstState, this.secondState);
         // Kind 5 and any unmatched kind run resetLatestFlag.
         default:
            return CaptureReviewKt.resetLatestFlag(this.firstState, this.secondState);
      }
   }
}
