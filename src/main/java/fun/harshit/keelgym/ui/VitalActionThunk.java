/*
 * Binds a Context and a Vital. On invoke it calls HealthLabsKt$VitalsTab$1$1$6.deleteVital for
 * kind 0, or undoDelete on the same class for any other kind, with the same pair in both cases.
 */
package fun.harshit.keelgym.ui;

import android.content.Context;

import fun.harshit.keelgym.health.Vital;

public final class VitalActionThunk implements B4.a_2 {
    public final int kind;
    public final Context context;
    public final Vital vital;

    /**
     * Kind comes last; two instances built over one Vital with kinds 0 and 1 call deleteVital and
     * undoDelete on the same pair.
     */
    public VitalActionThunk(Context context, Vital vital, int i) {
        this.kind = i;
        this.context = context;
        this.vital = vital;
    }

    @Override // B4.a_2
    public final Object invoke() {
        Object undoDelete;
        int i = this.kind;
        Context context = this.context;
        Vital vital = this.vital;
        switch (i) {
            case 0:
                undoDelete = HealthLabsKt$VitalsTab$1$1$6.deleteVital(context, vital);
                return undoDelete;
            default:
                undoDelete = HealthLabsKt$VitalsTab$1$1$6.undoDelete(context, vital);
                return undoDelete;
        }
    }
}
