/*
 * Two-argument callback that forwards a captured SessionRecord, action and position, plus the
 * call's o_2 argument and int argument, to one of two NativeHistoryKt functions picked by kind.
 */
package fun.harshit.keelgym.ui.spec;

import W.o_2;

import fun.harshit.keelgym.model.SessionRecord;

/**
 * Lambda implementation for native history and detail composables.
 */
public final class NativeHistoryCombiner implements B4.e_2 {
    public final int kind;
    public final SessionRecord record;
    public final B4.a_2 setupAction;
    public final int position;

    /**
     * Takes kind as the last argument, after the position.
     */
    public NativeHistoryCombiner(SessionRecord sessionRecord, B4.a_2 action, int i, int i2) {
        this.kind = i2;
        this.record = sessionRecord;
        this.setupAction = action;
        this.position = i;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        // Kind 0 selects the time-edit function; every other value, not only 1, selects the
        // note-edit function.
        switch (this.kind) {
            case 0:
                // p1 must be a non-null Integer, because it is unboxed before the call.
                return NativeHistoryKt.reapplyTimeEditMutations(this.record, this.setupAction, this.position, (o_2) p0, ((Integer) p1).intValue());
            default:
                return NativeHistoryKt.ReapplyNoteEditMutations(this.record, this.setupAction, this.position, (o_2) p0, ((Integer) p1).intValue());
        }
    }
}
