/*
 * Keeps an Android View and, when invoked with a W.L_2 value, passes both to keepScreenAwake:
 * HealthMainKt's version for kind 0, WorkoutScreenKt's for any other kind.
 */
package fun.harshit.keelgym.ui;

import android.view.View;

public final class ViewLayoutCallback implements B4.c_2 {
    public final int kind;
    public final View view;

    public ViewLayoutCallback(View view, int i) {
        this.kind = i;
        this.view = view;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.kind;
        View view = this.view;
        switch (i) {
            case 0:
                W.L_2 scope = (W.L_2) obj;
                return HealthMainKt.keepScreenAwake(view, scope);
            default:
                W.L_2 scope2 = (W.L_2) obj;
                return WorkoutScreenKt.keepScreenAwake(view, scope2);
        }
    }
}
