/*
 * Binds an index and a j0_2 holder into a no-argument callback that runs one of fourteen row or
 * item actions chosen by kind. The actions live in the cycle editor, meal sheet, program editor,
 * template editor and reminder editor handler classes, and each receives the index first and the
 * holder second. invoke returns the handler's result directly.
 */
package fun.harshit.keelgym.ui;

import B4.Function0;
import W.j0_2;

public final class IndexedThunk implements Function0 {
    /**
     * 0 to 2 cycle-row remove, up and down; 3 meal-item remove; 4 to 7 day remove, up, down and
     * duplicate; 8 to 11 the same four for exercises; 12 one ReminderEditor click handler; any
     * other value the other one.
     */
    public final int kind;
    /**
     * Final, so each call passes the index given at construction.
     */
    public final int index;
    public final j0_2 state;

    /**
     * Both constructors set identical fields; only the order of the first two parameters differs,
     * and kind is last in each.
     */
    public IndexedThunk(int index, j0_2 state, int kind) {
        this.kind = kind;
        this.index = index;
        this.state = state;
    }

    public IndexedThunk(j0_2 state, int index, int kind) {
        this.kind = kind;
        this.state = state;
        this.index = index;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                return HealthMainKt$CycleEditor$1$1$3$1.onRowRemove(this.index, this.state);
            }
            case 1: {
                return HealthMainKt$CycleEditor$1$1$3$1.onRowMoveUp(this.index, this.state);
            }
            case 2: {
                return HealthMainKt$CycleEditor$1$1$3$1.onRowMoveDown(this.index, this.state);
            }
            case 3: {
                return NutritionKt$MealSheet$1$1$2$1.onItemRemove(this.index, this.state);
            }
            case 4: {
                return PlansScreenKt$ProgramEditor$2$1$4$1$1.onDayRemove(this.index, this.state);
            }
            case 5: {
                return PlansScreenKt$ProgramEditor$2$1$4$1$1.onDayMoveUp(this.index, this.state);
            }
            case 6: {
                return PlansScreenKt$ProgramEditor$2$1$4$1$1.onDayMoveDown(this.index, this.state);
            }
            case 7: {
                return PlansScreenKt$ProgramEditor$2$1$4$1$1.onDayDuplicate(this.index, this.state);
            }
            case 8: {
                return PlansScreenKt$TemplateEditor$2$1$3$1$1.onExerciseRemove(this.index, this.state);
            }
            case 9: {
                return PlansScreenKt$TemplateEditor$2$1$3$1$1.onExerciseMoveUp(this.index, this.state);
            }
            case 10: {
                return PlansScreenKt$TemplateEditor$2$1$3$1$1.onExerciseMoveDown(this.index, this.state);
            }
            case 11: {
                return PlansScreenKt$TemplateEditor$2$1$3$1$1.onExerciseDuplicate(this.index, this.state);
            }
            case 12: {
                return SupplementsKt$ReminderEditor$2$1$1.onClick(this.index, this.state);
            }
            default: {
                // Also reached for negative kinds and for any value above 12.
                return SupplementsKt$ReminderEditor$2$1$5.onClick(this.index, this.state);
            }
        }
    }
}
