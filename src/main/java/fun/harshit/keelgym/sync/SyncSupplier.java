/*
 * Supplies, per call, either the device id for the Application held as source (kind 0) or, for any
 * other kind, SyncEngine.isNonBlank applied to the Function0 held as source. The cast happens on
 * each invoke, so source must match the kind.
 */
package fun.harshit.keelgym.sync;

import B4.Function0;

import android.app.Application;

public final class SyncSupplier implements Function0 {
    public final int kind;
    public final Object source;

    public SyncSupplier(Object obj, int i) {
        this.kind = i;
        this.source = obj;
    }

    @Override // B4.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return GymIngest.deviceId((Application) this.source);
            default:
                return SyncEngine.isNonBlank((Function0) this.source);
        }
    }
}
