/*
 * Forwards a single value to one of three actions on a stored W.f0_2. Kinds 0 and 1 unbox a Float
 * and pass the primitive float, so a null value throws, while every other kind casts value to
 * r0.c_2 for drawCutLayer.
 */
package fun.harshit.keelgym.ui;

public final class ValueDispatcher1 implements B4.c_2 {
   // Selects which lambda body invoke() runs.
   public final int kind;
   public final W.f0_2 state;

   public ValueDispatcher1(W.f0_2 state, int kind) {
      this.kind = kind;
      this.state = state;
   }

   @Override
   public final Object invoke(Object value) {
      switch (this.kind) {
         case 0:
            float progress = ((Float)value).floatValue();
            return BarPathKt$BarPathScreen$track$1$r$1.setProgressSecondHalf(this.state, progress);
         case 1:
            float fraction = ((Float)value).floatValue();
            return CaptureReviewKt$CaptureReview$4.setProgress(this.state, fraction);
         default:
            return PhotosKt$CompareScreen$1$1$2.drawCutLayer(this.state, (r0.c_2)value);
      }
   }
}
