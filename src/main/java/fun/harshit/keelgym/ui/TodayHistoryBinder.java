/*
 * Holds a label, two actions and a flags int and replays them when invoke gets an o_2 and an
 * Integer. Kind 0 calls historyScreenRestart and any other kind calls historyScreenRecompose, both
 * with the same arguments in the same order.
 */
package fun.harshit.keelgym.ui;

import W.o_2;

public final class TodayHistoryBinder implements B4.e_2 {

    // Selects which wrapped call invoke() runs.
    public final int kind;

    public final String label;

    public final B4.a_2 firstAction;

    public final B4.a_2 secondAction;

    public final int flags;

    public TodayHistoryBinder(String label, B4.a_2 firstAction, B4.a_2 secondAction, int flags, int kind) {
        this.kind = kind;
        this.label = label;
        this.firstAction = firstAction;
        this.secondAction = secondAction;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A null second argument fails on unboxing before either call runs.
        switch (this.kind) {
            case 0:
                return TodayHistoryKt.historyScreenRestart(this.label, this.firstAction, this.secondAction, this.flags, (o_2) obj, ((Integer) obj2).intValue());
            default:
                return TodayHistoryKt.historyScreenRecompose(this.label, this.firstAction, this.secondAction, this.flags, (o_2) obj, ((Integer) obj2).intValue());
        }
    }
}
