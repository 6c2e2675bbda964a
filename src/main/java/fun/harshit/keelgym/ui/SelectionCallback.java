/*
 * Routes one selected value into a stored W.j0_2 holder. Kind 0 casts it to a Uri for
 * PhotosKt.pickPhotoUri, kind 1 casts it to a LocalDate for TodayHistoryKt.setBackdateDate, and
 * any other kind casts it to an Exercise for WorkoutScreenKt.pickExercise.
 */
package fun.harshit.keelgym.ui;

import android.net.Uri;

import fun.harshit.keelgym.logic.Exercise;

import java.time.LocalDate;

public final class SelectionCallback implements B4.c_2 {
    public final int kind;
    public final W.j0_2 holder;

    public SelectionCallback(int i, W.j0_2 mutableState) {
        this.kind = i;
        this.holder = mutableState;
    }

    @Override // B4.c_2
    public final Object invoke(Object object) {
        int i = this.kind;
        W.j0_2 mutableState = this.holder;
        switch (i) {
            case 0:
                return PhotosKt.pickPhotoUri(mutableState, (Uri) object);
            case 1:
                return TodayHistoryKt.setBackdateDate(mutableState, (LocalDate) object);
            default:
                return WorkoutScreenKt.pickExercise(mutableState, (Exercise) object);
        }
    }
}
