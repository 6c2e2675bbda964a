/*
 * Binds a row index and a j0_2 holder to one of twelve per-row edit handlers, so that each row of
 * a list editor gets its own one-argument callback. invoke casts the single argument to the type
 * the selected handler takes and passes it on with the stored index and holder. Kinds 0 and 1 call
 * CycleEditor row handlers, 2 to 7 MealSheet item handlers, 8 and 9 ProgramEditor day handlers,
 * and 10 and the default TemplateEditor exercise handlers.
 */
package fun.harshit.keelgym.ui;

import B4.Function1;
import W.j0_2;
import fun.harshit.keelgym.logic.BarSetting;
import fun.harshit.keelgym.logic.Progression;
import fun.harshit.keelgym.logic.Template;

public final class IndexedActionFunction implements Function1 {
    /**
     * Values 0 to 10 each pick one handler; any other value picks onExerciseBarSettingChange.
     */
    public final int kind;
    public final int index;
    public final j0_2 state;

    /**
     * Both constructors set the same fields and take kind last; the overload is chosen by whether
     * the int or the j0_2 comes first.
     */
    public IndexedActionFunction(int index, j0_2 state, int kind) {
        this.kind = kind;
        this.index = index;
        this.state = state;
    }

    public IndexedActionFunction(j0_2 state, int index, int kind) {
        this.kind = kind;
        this.state = state;
        this.index = index;
    }

    @Override
    public final Object invoke(Object obj0) {
        switch (this.kind) {
            case 0: {
                // Cases 0 through 8 expect a String argument; any other type throws
                // ClassCastException at the cast.
                int i = this.index;
                j0_2 mutableState = this.state;
                return HealthMainKt$CycleEditor$1$1$3$1.onRowLabelChange(i, mutableState, (String) obj0);
            }
            case 1: {
                int i = this.index;
                j0_2 mutableState = this.state;
                return HealthMainKt$CycleEditor$1$1$3$1.onRowValueChange(i, mutableState, (String) obj0);
            }
            case 2: {
                return NutritionKt$MealSheet$1$1$2$1.onItemNameChange(this.index, this.state, (String) obj0);
            }
            case 3: {
                return NutritionKt$MealSheet$1$1$2$1.onItemAmountChange(this.index, this.state, (String) obj0);
            }
            case 4: {
                return NutritionKt$MealSheet$1$1$2$1.onItemCaloriesChange(this.index, this.state, (String) obj0);
            }
            case 5: {
                return NutritionKt$MealSheet$1$1$2$1.onItemProteinChange(this.index, this.state, (String) obj0);
            }
            case 6: {
                return NutritionKt$MealSheet$1$1$2$1.onItemCarbsChange(this.index, this.state, (String) obj0);
            }
            case 7: {
                return NutritionKt$MealSheet$1$1$2$1.onItemFatChange(this.index, this.state, (String) obj0);
            }
            case 8: {
                int i = this.index;
                j0_2 mutableState = this.state;
                return PlansScreenKt$ProgramEditor$2$1$4$1$1.onDayNameChange(i, mutableState, (String) obj0);
            }
            case 9: {
                // Only this handler takes the holder before the index, and it expects a Template
                // argument.
                return PlansScreenKt$ProgramEditor$2$1$4$1$1.onDayTemplateChange(this.state, this.index, (Template) obj0);
            }
            case 10: {
                // Expects a Progression argument.
                return PlansScreenKt$TemplateEditor$2$1$3$1$1.onExerciseProgressionChange(this.index, this.state, (Progression) obj0);
            }
            // Reached for kind 11 and for any value outside 0 to 10, negatives included, and
            // expects a BarSetting argument.
            default: {
                return PlansScreenKt$TemplateEditor$2$1$3$1$1.onExerciseBarSettingChange(this.index, this.state, (BarSetting) obj0);
            }
        }
    }
}
