/*
 * Wraps two W.j0_2 values, a Context and an ActionListener so that a single-argument invoke can
 * either import from a Uri (kind 0) or build the plans list from a D.y_2 (kind 1). The two
 * constructors differ only in parameter order, and that order alone decides kind.
 */
package fun.harshit.keelgym.ui;

import android.content.Context;
import android.net.Uri;

import app.ui.ActionListener;

public final class ImportActionHandler implements B4.c_2 {

    // Selects which wrapped call invoke() runs.
    public final int kind;

    public final W.j0_2 firstState;

    public final W.j0_2 secondState;

    public final Context context;

    public final ActionListener listener;

    /**
     * The state-first parameter order fixes kind 1, the buildPlansList path.
     */
    public ImportActionHandler(W.j0_2 firstState, W.j0_2 secondState, Context context, ActionListener listener) {
        this.kind = 1;
        this.firstState = firstState;
        this.secondState = secondState;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public final Object invoke(Object obj) {
        // Both targets get all four stored values but in different orders: the listener leads for
        // the import, while the two states lead for the plans list.
        switch (this.kind) {
            case 0:
                Uri uri = (Uri) obj;
                return HealthLabsKt.importFromUri(this.listener, this.context, this.firstState, this.secondState, uri);
            default:
                D.y_2 scope = (D.y_2) obj;
                return PlansScreenKt.buildPlansList(this.firstState, this.secondState, this.context, this.listener, scope);
        }
    }

    /**
     * The listener-first parameter order fixes kind 0, the Uri import path.
     */
    public ImportActionHandler(ActionListener listener, Context context, W.j0_2 firstState, W.j0_2 secondState) {
        this.kind = 0;
        this.listener = listener;
        this.context = context;
        this.firstState = firstState;
        this.secondState = secondState;
    }
}
