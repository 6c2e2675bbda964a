/*
 * No-argument callback that pairs a captured value with a j0_2 and, by kind, passes either a
 * SessionRecord to setAskDelete or a B4.a_2 to barBackAction.
 */
package fun.harshit.keelgym.ui.spec;

import W.j0_2;

import fun.harshit.keelgym.model.SessionRecord;

/**
 * Lambda implementation for history actions.
 */
public final class SessionDetailAction implements B4.a_2 {
    public final int kind;
    /**
     * Holds a SessionRecord when kind is 0 and a B4.a_2 otherwise; a mismatch fails with
     * ClassCastException on invoke.
     */
    public final Object value;
    public final j0_2 state;

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return NativeHistoryKt$NativeSessionDetail$4.setAskDelete((SessionRecord) this.value, this.state);
            default:
                return NativeHistoryKt.barBackAction((B4.a_2) this.value, this.state);
        }
    }

    public SessionDetailAction(Object obj, j0_2 mutableState, int i) {
        this.kind = i;
        this.value = obj;
        this.state = mutableState;
    }
}
