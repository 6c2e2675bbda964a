/*
 * No-argument callback that holds two j0_2 values and forwards both, in the same order, to
 * goToExport when kind is 0 or to goToSyncStatus for any other kind.
 */
package fun.harshit.keelgym.ui.spec;

import W.j0_2;

/**
 * Lambda implementation for host state changes.
 */
public final class SpecHostsAction implements B4.a_2 {
    public final int kind;
    /**
     * Always passed first to either target, so swapping the constructor arguments swaps the order
     * the targets receive them.
     */
    public final j0_2 first;
    public final j0_2 second;

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return SpecHostsKt.goToExport(this.first, this.second);
            default:
                return SpecHostsKt.goToSyncStatus(this.first, this.second);
        }
    }

    public SpecHostsAction(int i, j0_2 mutableState, j0_2 mutableState2) {
        this.kind = i;
        this.first = mutableState;
        this.second = mutableState2;
    }
}
