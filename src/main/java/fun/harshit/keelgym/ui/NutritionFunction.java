/*
 * Content callback for a column scope that captures thirteen values of the nutrition today content
 * and, when invoked with the scope, passes them all with it to the today content builder. It has
 * no variant, so every call reaches the same builder with the same captured values.
 */
package fun.harshit.keelgym.ui;

import android.view.View;

import fun.harshit.keelgym.logic.NutritionMath;
import fun.harshit.keelgym.logic.NutritionPlan;
import fun.harshit.keelgym.logic.Targets;

import app.ui.N1_2;

import java.util.List;

public final class NutritionFunction implements B4.Function1 {
    public final long date;
    public final B4.Function0 onAction;
    public final NutritionMath.Totals totals;
    public final NutritionPlan plan;
    public final B4.Function1 onChange;
    public final boolean expanded;
    public final boolean editing;
    public final W.j0_2 state;
    public final View view;
    public final List items;
    public final N1_2 host;
    public final List entries;
    public final Targets targets;

    /**
     * Field order differs from parameter order; invoke passes the values back in this parameter
     * order, with the column scope appended last.
     */
    public NutritionFunction(List entries, boolean expanded, List items, NutritionPlan nutritionPlan, B4.Function1 onChange, long date, boolean editing, NutritionMath.Totals totals, Targets targets, B4.Function0 onAction, View view, N1_2 host, W.j0_2 state) {
        this.entries = entries;
        this.expanded = expanded;
        this.items = items;
        this.plan = nutritionPlan;
        this.onChange = onChange;
        this.date = date;
        this.editing = editing;
        this.totals = totals;
        this.targets = targets;
        this.onAction = onAction;
        this.view = view;
        this.host = host;
        this.state = state;
    }

    @Override // B4.Function1
    public final Object invoke(Object scope) {
        // Casting the argument throws ClassCastException for any other scope type; the locals
        // below only restate fields.
        D.y_2 columnScope = (D.y_2) scope;
        List entries = this.entries;
        Targets targets = this.targets;
        View view = this.view;
        N1_2 host = this.host;
        return NutritionKt.buildTodayContent(entries, this.expanded, this.items, this.plan, this.onChange, this.date, this.editing, this.totals, targets, this.onAction, view, host, this.state, columnScope);
    }
}
