/*
 * Receives a built result and forwards it, cast to Built, along with six captured values to one of
 * two export screen handlers; selector 0 picks the export handler and any other value the backup
 * handler.
 */
package fun.harshit.keelgym.ui.spec.export;

import B4.c_2;

import W.j0_2;

import android.content.Context;

import app.ui.N1_2;

public final class ExportBuiltFunction implements c_2 {
    public final int selector;
    public final boolean dryRunFlag;
    public final Context context;
    public final N1_2 controller;
    public final d.h_2 leftSlot;
    public final d.h_2 rightSlot;
    public final j0_2 state;

    public ExportBuiltFunction(boolean dryRunFlag, Context context, N1_2 controller, d.h_2 leftSlot, d.h_2 rightSlot, j0_2 state, int selector) {
        this.selector = selector;
        this.dryRunFlag = dryRunFlag;
        this.context = context;
        this.controller = controller;
        this.leftSlot = leftSlot;
        this.rightSlot = rightSlot;
        this.state = state;
    }

    @Override
    public final Object invoke(Object result) {
        // The dry-run flag is copied once before the switch because both branches pass it first.
        boolean dryRun = dryRunFlag;
        switch (selector) {
            case 0:
                return ExportScreenKt.onExportBuilt(
                        dryRun, context, controller, leftSlot, rightSlot, state,
                        (Built) result);
            // Both branches receive identical arguments in the same order, so only the handler
            // differs between export and backup.
            default: {
                return ExportScreenKt.onBackupBuilt(
                        dryRun, context, controller, leftSlot, rightSlot, state,
                        (Built) result);
            }
        }
    }
}
