/*
 * Defers one of three calls that all take the same repository and state pair. Kind 0 calls
 * BarPathKt.notifyAttachedSession, kind 1 calls BarPathKt.attachedSnackAndHide, and any other kind
 * calls MoreSettingsKt.wipeAllDataAndNotify; invoke returns that call's result.
 */
package fun.harshit.keelgym.ui;

public final class BarPathThunk implements B4.a_2 {
    /**
     * Set once in the constructor and switched on at every invoke, so any value other than 0 or 1
     * falls through to the wipe-all-data branch instead of failing.
     */
    public final int kind;
    public final app.ui.N1_2 repository;
    public final W.j0_2 state;

    public BarPathThunk(app.ui.N1_2 repository, W.j0_2 state, int i) {
        this.kind = i;
        this.repository = repository;
        this.state = state;
    }

    @Override // B4.a_2
    public final Object invoke() {
        Object notifyAttachedSession;
        int i = this.kind;
        app.ui.N1_2 repository = this.repository;
        W.j0_2 state = this.state;
        switch (i) {
            case 0:
                notifyAttachedSession = BarPathKt.notifyAttachedSession(repository, state);
                return notifyAttachedSession;
            case 1:
                notifyAttachedSession = BarPathKt.attachedSnackAndHide(repository, state);
                return notifyAttachedSession;
            default:
                notifyAttachedSession = MoreSettingsKt.wipeAllDataAndNotify(repository, state);
                return notifyAttachedSession;
        }
    }
}
