/*
 * Sends its single captured value to one of three handlers: kind 0 removes a plan with undo, kind
 * 1 applies a pending plan, and every other kind, negative ones included, runs the today-screen
 * onClick handler.
 */
package fun.harshit.keelgym.ui;

import app.ui.N1_2;

/*
 * No-argument callback over a single captured value; {@code kind} picks the lambda body.
 */
public final class RecordsNullaryCallback implements B4.a_2 {

    public final int kind;

    public final N1_2 records;

    public RecordsNullaryCallback(N1_2 records, int kind) {
        this.kind = kind;
        this.records = records;
    }

    @Override
    public final Object invoke() {
        if (this.kind == 0) {
            return NutritionKt$PlanTab$1$1$10.removePlanWithUndo(this.records);
        }

        if (this.kind == 1) {
            return NutritionKt$PlanTab$1$1$3$1.applyPendingPlanAndNotify(this.records);
        }

        return TodayHistoryKt$TodayScreen$1$1$5$1.onClick(this.records);
    }
}
