package fun.harshit.keelgym.data;

import M4.D_2;

/** Runnable for TrashRepo work: restore or purge an entry by id, or
 *  sweep the ledger with the captured scope. */
public final class TrashTask implements Runnable {
    public final int kind;
    public final Object target;

    public TrashTask(Object t, int i) {
        kind = i;
        target = t;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: TrashRepo.INSTANCE.restore((String) target); return;
            case 1: TrashRepo.INSTANCE.purge((String) target); return;
            // Any kind other than 0 or 1 treats target as the scope for a ledger sweep.
            default: TrashRepo$resume$2.sweepLedger((D_2) target); return;
        }
    }
}
