/*
 * Captures eleven values of the export screen and, when invoked with no arguments, hands all of
 * them in constructor order to one of two backup-start calls chosen by the selector: 0 for the
 * plain start and any other value for the flagged variant.
 */
package fun.harshit.keelgym.ui.spec.export;

import M4.D_2;

import W.j0_2;

import android.content.Context;

import app.ui.N1_2;

public final class ExportDialogSupplier implements B4.a_2 {
    public final int selector;
    public final j0_2 state;
    public final Context context;
    public final N1_2 controller;
    public final d.h_2 launcherA;
    public final d.h_2 launcherB;
    public final j0_2 state2;
    /**
     * Filled from the constructor's coroutineScope parameter and passed seventh to both
     * backup-start calls.
     */
    public final D_2 descriptor;
    public final j0_2 first;
    public final j0_2 second;
    public final j0_2 third;
    public final j0_2 fourth;

    public ExportDialogSupplier(j0_2 state, Context context, N1_2 controller, d.h_2 launcherA, d.h_2 launcherB, j0_2 state2, D_2 coroutineScope, j0_2 first, j0_2 second, j0_2 third, j0_2 fourth, int selector) {
        this.selector = selector;
        this.state = state;
        this.context = context;
        this.controller = controller;
        this.launcherA = launcherA;
        this.launcherB = launcherB;
        this.state2 = state2;
        this.descriptor = coroutineScope;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final Object invoke() {
        switch (selector) {
            case 0:
                return ExportScreenKt$ExportDataScreen$3$1$7$1.startBackup(
                        state, context, controller, launcherA, launcherB, state2, descriptor, first, second, third, fourth);
            // Every selector other than 0 reaches the flagged variant, which receives exactly the
            // same eleven values.
            default:
                return ExportScreenKt$ExportDataScreen$3$1$7$1.startBackupWithFlag(
                        state, context, controller, launcherA, launcherB, state2, descriptor, first, second, third, fourth);
        }
    }
}
