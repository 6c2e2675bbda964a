/*
 * Turns a one-argument c_2 call into either an edit of one captured PainDraft field or a lookup in
 * a captured list.
 */
package fun.harshit.keelgym.ui.spec.health;

import B4.c_2;

import java.util.List;

public final class PainDraftAction implements c_2 {
    public final int kind;
    /**
     * A PainDraft for kinds 0 to 2 and a List for any other kind.
     */
    public final Object value;

    public PainDraftAction(Object value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public Object invoke(Object x) {
        switch (this.kind) {
            case 0 -> {
                return PainEntryActions.updateArea((PainDraft) this.value, (String) x);
            }
            case 1 -> {
                return PainEntryActions.updateLevel((PainDraft) this.value, (String) x);
            }
            case 2 -> {
                return PainEntryActions.updateNote((PainDraft) this.value, (String) x);
            }
            // Here the argument is an Integer index and value is the list, the reverse of how the
            // other cases use them.
            default -> {
                return WellbeingTabKt.eventIdAt((Integer) x, (List) this.value);
            }
        }
    }
}
