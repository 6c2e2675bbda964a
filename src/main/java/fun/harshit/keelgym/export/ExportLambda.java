package fun.harshit.keelgym.export;

import B4.c_2;

import N0.x_2;
import N0.z_2;

import n4.E_2;

/** Carries one string and, depending on [kind], matches it against a
 *  [SyncConflict], applies it to a semantics receiver, or appends it to
 *  an int. */
public final class ExportLambda implements c_2 {
    public final int kind;
    public final String text;

    public ExportLambda(String s, int i) {
        kind = i;
        text = s;
    }

    @Override
    public final Object invoke(Object o) {
        switch (kind) {
            case 0: return ConflictLog.matchesId(text, (SyncConflict) o);
            case 1: x_2.e("Back to " + text, (z_2) o); return E_2.a;
            // default sits mid-switch but still matches only unlisted kinds: 2, negatives and
            // values above 5; cases 3 and 4 are unaffected.
            default: x_2.e(text, (z_2) o); return E_2.a;
            case 3: x_2.e(text, (z_2) o); return E_2.a;
            case 4: x_2.i(text, (z_2) o); return E_2.a;
            // Int plus string concatenates: 5 and " reps" give "5 reps".
            case 5: return ((Integer) o).intValue() + text;
        }
    }
}
