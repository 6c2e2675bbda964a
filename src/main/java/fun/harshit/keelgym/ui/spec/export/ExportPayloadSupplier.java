/*
 * Captures one payload and, on a no-argument invoke, casts it by selector: 0 expects a d.h_2 for
 * the JSON picker launch, 1 a SyncConflict for dismissal, and any other value a B4.a_2 passed to
 * invokeAction.
 */
package fun.harshit.keelgym.ui.spec.export;

import fun.harshit.keelgym.export.SyncConflict;

public final class ExportPayloadSupplier implements B4.a_2 {
    public final int selector;
    public final Object payload;

    public ExportPayloadSupplier(Object payload, int selector) {
        this.selector = selector;
        this.payload = payload;
    }

    @Override
    public final Object invoke() {
        switch (selector) {
            case 0:
                return ExportScreenKt$ExportDataScreen$3$1$7$1.launchJsonPicker((d.h_2) payload);
            case 1:
                return SyncStatusScreenKt$SyncStatusScreen$2$1$4$1$1.onDismiss((SyncConflict) payload);
            default:
                // payload is the action to run
                return ExportScreenKt.invokeAction((B4.a_2) payload);
        }
    }
}
