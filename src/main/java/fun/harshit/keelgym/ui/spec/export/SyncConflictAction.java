/*
 * Binds an owner and a SyncConflict to one of two resolution handlers, so invoke() can run the
 * chosen SyncConflictDialogActions method later with both values.
 */
package fun.harshit.keelgym.ui.spec.export;

import B4.a_2;

import fun.harshit.keelgym.export.SyncConflict;

import app.ui.N1_2;

public final class SyncConflictAction implements a_2 {
    public final int kind;
    public final N1_2 owner;
    public final SyncConflict conflict;

    public SyncConflictAction(N1_2 owner, SyncConflict conflict, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.conflict = conflict;
    }

    @Override
    public Object invoke() {
        switch (this.kind) {
            case 0 -> {
                return SyncConflictDialogActions.onKeepMine(this.owner, this.conflict);
            }
            // Only kind 0 calls onKeepMine; any other value, not only 1, calls onUseServer.
            default -> {
                return SyncConflictDialogActions.onUseServer(this.owner, this.conflict);
            }
        }
    }
}
