/*
 * Captures two untyped objects and casts them only at invoke time, so a wrong pairing surfaces as
 * a ClassCastException then rather than at construction; selector 0 passes them to the sync
 * screen's try-now call, and any other value passes them to the export confirm-dismissed call.
 */
package fun.harshit.keelgym.ui.spec.export;

import W.j0_2;

import fun.harshit.keelgym.export.SyncSnapshot;

import app.ui.N1_2;

public final class ExportBoundPairSupplier implements B4.a_2 {
    public final int selector;
    public final Object first;
    public final Object second;

    public ExportBoundPairSupplier(int selector, Object first, Object second) {
        this.selector = selector;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        switch (selector) {
            case 0:
                return SyncStatusScreenKt$SyncStatusScreen$2$1$1$1.onTryNow(
                        (N1_2) first, (SyncSnapshot) second);
            default:
                return ExportScreenKt.onConfirmDismissed(
                        (B4.a_2) first, (j0_2) second);
        }
    }
}
