/*
 * Routes one value of four possible kinds to a handler that also receives the stored Android
 * context and W.j0_2 state. The mode chooses both the handler and the cast applied to the
 * argument.
 */
package fun.harshit.keelgym.ui;

import android.graphics.Bitmap;
import android.net.Uri;

import fun.harshit.keelgym.logic.Reminder;

public final class CameraCallbackAdapter implements B4.c_2 {
    public final W.j0_2 state;
    public final int mode;
    public final android.content.Context context;

    /**
     * The mode comes straight from the caller, so any value other than 0, 1 or 2 selects the
     * handler that takes a Uri.
     */
    public CameraCallbackAdapter(android.content.Context context, W.j0_2 mutableState, int i) {
        this.mode = i;
        this.context = context;
        this.state = mutableState;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0:
                return BarCameraKt.createTts(this.context, this.state, (W.L_2) obj);
            case 1:
                return HealthLabsKt.saveReminder(this.context, this.state, (Reminder) obj);
            case 2:
                return NutritionKt.onPhotoCaptured(this.context, this.state, (Bitmap) obj);
            default:
                return NutritionKt.onGalleryPicked(this.context, this.state, (Uri) obj);
        }
    }
}
