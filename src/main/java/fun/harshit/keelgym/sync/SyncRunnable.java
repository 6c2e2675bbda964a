/*
 * Defers one of two SyncEngine emits to whoever runs this Runnable: kind 0 sends payload as a list
 * batch, and any other kind sends it as a single SyncRec. Payload is cast only inside run, so a
 * mismatch surfaces on the executing thread.
 */
package fun.harshit.keelgym.sync;

import java.util.List;

public final class SyncRunnable implements Runnable {
    public final int kind;
    public final Object payload;

    public SyncRunnable(Object obj, int i) {
        this.kind = i;
        this.payload = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                SyncEngine.emitBatch((List) this.payload);
                break;
            default:
                SyncEngine.emitRecord((SyncRec) this.payload);
                break;
        }
    }
}
