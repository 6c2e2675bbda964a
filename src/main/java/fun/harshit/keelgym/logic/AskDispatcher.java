/*
 * Adapts one-argument callbacks to Ask's formatting helpers. The kind fixed at construction picks
 * the formatter, and each call casts its argument to that formatter's input type and passes it
 * with the shared AskData. An argument of the wrong type for the chosen kind fails with
 * ClassCastException.
 */
package fun.harshit.keelgym.logic;

import B4.Function1;

import java.util.Map;

public final class AskDispatcher implements Function1 {
    public final int kind;
    public final AskData data;

    public AskDispatcher(AskData askData, int i) {
        this.kind = i;
        this.data = askData;
    }

    @Override // B4.Function1
    public final Object invoke(Object p0) {
        switch (this.kind) {
            case 0:
                BarSession session = (BarSession) p0;
                return Ask.formatBarSpeed(this.data, session);
            case 1:
                SetEntry it = (SetEntry) p0;
                return Ask.formatSet(this.data, it);
            case 2:
                Map.Entry it2 = (Map.Entry) p0;
                return Ask.formatRecord(this.data, it2);
            case 3:
                WorkoutExercise it3 = (WorkoutExercise) p0;
                return Ask.formatExercise(this.data, it3);
            // Any kind other than 0 to 3 lands here, so an unexpected kind formats its argument as
            // a weight entry.
            default:
                Map.Entry it4 = (Map.Entry) p0;
                return Ask.formatWeightEntry(this.data, it4);
        }
    }
}
