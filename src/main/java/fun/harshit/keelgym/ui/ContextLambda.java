/*
 * Picks one of two functions that take the stored PreviewView and a Context argument. Mode 0 goes
 * to BarCameraKt.keepPreview, and any other mode goes to SupplementsKt.selectPreview.
 */
package fun.harshit.keelgym.ui;

import androidx.camera.view.PreviewView;

public final class ContextLambda implements B4.c_2 {
    public final PreviewView view;
    public final int mode;

    public ContextLambda(PreviewView previewView, int i) {
        this.mode = i;
        this.view = previewView;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0:
                return BarCameraKt.keepPreview(this.view, (android.content.Context) obj);
            default:
                return SupplementsKt.selectPreview(this.view, (android.content.Context) obj);
        }
    }
}
