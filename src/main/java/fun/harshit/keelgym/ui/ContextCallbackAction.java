/*
 * Bundles a callback, a Context and an h_2 so that a later no-argument invoke can hand all three,
 * in the same order, to one of two beginEmptyWorkout methods, chosen by kind.
 */
package fun.harshit.keelgym.ui;

import android.content.Context;

import d.h_2;

public final class ContextCallbackAction implements B4.a_2 {

    // Selects which wrapped call invoke() runs.
    public final int kind;

    public final B4.a_2 callback;

    public final Context context;

    public final h_2 target;

    public ContextCallbackAction(B4.a_2 callback, Context context, h_2 target, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.context = context;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        // Only kind 0 selects the first method, and every other kind value goes to the second.
        switch (this.kind) {
            case 0:
                return TodayHistoryKt$TodayScreen$1$1$5$1.beginEmptyWorkout(this.callback, this.context, this.target);
            default:
                return TodayHistoryKt$TodayScreen$1$1$8$1$1.beginEmptyWorkout(this.callback, this.context, this.target);
        }
    }
}
