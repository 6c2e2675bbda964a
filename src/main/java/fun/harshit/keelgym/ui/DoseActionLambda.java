/*
 * Binds a Context and a Dose into a no-argument a_2 whose invoke calls a
 * HealthMainKt$DosesTab$1$1$7 handler: openDoseEditor for kind 0 and reopenDoseEditor for any
 * other kind.
 */
package fun.harshit.keelgym.ui;

import android.content.Context;

import fun.harshit.keelgym.health.Dose;

import B4.a_2;

public final class DoseActionLambda implements a_2 {
    public final int kind;
    public final Context context;
    public final Dose dose;

    public DoseActionLambda(Context context, Dose dose, int kind) {
        this.kind = kind;
        this.context = context;
        this.dose = dose;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return HealthMainKt$DosesTab$1$1$7.openDoseEditor(this.context, this.dose);
            // Every nonzero kind, including values no caller is meant to pass, reaches
            // reopenDoseEditor.
            default:
                return HealthMainKt$DosesTab$1$1$7.reopenDoseEditor(this.context, this.dose);
        }
    }
}
