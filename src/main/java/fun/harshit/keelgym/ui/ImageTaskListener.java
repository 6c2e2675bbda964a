/*
 * Implements both L3.g_2 and L3.e_2 with one untyped target whose required type depends on which
 * callback fires: onComplete casts it to ImageProxy, while onSuccess casts it to UiActionRouter.
 */
package fun.harshit.keelgym.ui;

import L3.j;

import androidx.camera.core.ImageProxy;

public final class ImageTaskListener implements L3.g_2, L3.e_2 {
   public final Object target;

   public ImageTaskListener(Object target) {
      this.target = target;
   }

   @Override
   public void onComplete(j task) {
      SupplementsKt.closeImageProxy((ImageProxy)this.target, task);
   }

   @Override
   public void onSuccess(Object result) {
      SupplementsKt.invokeCallback((UiActionRouter)this.target, result);
   }
}
