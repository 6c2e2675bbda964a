/*
 * Turns an Integer index into a key for the stored NutritionPlan. Mode 0 asks NutritionKt.mealKey
 * and any other mode asks NutritionKt.supplementKey. A null argument fails when unboxed.
 */
package fun.harshit.keelgym.ui;

import fun.harshit.keelgym.logic.NutritionPlan;

public final class NutritionLambda implements B4.c_2 {
    public final NutritionPlan plan;
    public final int mode;

    public NutritionLambda(NutritionPlan nutritionPlan, int i) {
        this.mode = i;
        this.plan = nutritionPlan;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.mode;
        int intValue = (Integer) obj;
        switch (i) {
            case 0:
                return NutritionKt.mealKey(this.plan, intValue);
            default:
                return NutritionKt.supplementKey(this.plan, intValue);
        }
    }
}
