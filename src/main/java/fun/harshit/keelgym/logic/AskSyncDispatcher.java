/*
 * Routes a one-argument callback to Ask's volume-entry formatter for kind 0 and to
 * SyncEngine.putRecord for every other kind. In both cases the tag fixed at construction is passed
 * as the first argument.
 */
package fun.harshit.keelgym.logic;

import B4.Function1;

import fun.harshit.keelgym.sync.SyncEngine;
import fun.harshit.keelgym.sync.SyncRec;

import java.util.Map;

public final class AskSyncDispatcher implements Function1 {
    public final int kind;
    public final int tag;

    /**
     * The first parameter becomes tag and the second becomes kind, the reverse of the field order.
     */
    public AskSyncDispatcher(int i, int i2) {
        this.kind = i2;
        this.tag = i;
    }

    @Override // B4.Function1
    public final Object invoke(Object p0) {
        switch (this.kind) {
            case 0:
                Map.Entry it = (Map.Entry) p0;
                return Ask.formatVolumeEntry(this.tag, it);
            default:
                SyncRec r = (SyncRec) p0;
                return SyncEngine.putRecord(this.tag, r);
        }
    }
}
