/*
 * Binds one W.j0_2 holder to a code, and on each one-argument call passes the holder and the
 * argument to one of thirty setters. Their names cover vial, settings, food, meal, target, trend
 * and photo fields. Most branches cast the argument to String; a few take a Compound, a Boolean or
 * a Long instead. Every call on one instance goes to the same holder.
 */
package fun.harshit.keelgym.ui;

import fun.harshit.keelgym.health.Compound;

public final class TextDispatchFn implements B4.c_2 {
    public final int kind;

    /**
     * Passed unchanged to every setter; this class never inspects it.
     */
    public final W.j0_2 holder;

    public TextDispatchFn(int kind, W.j0_2 mutableState) {
        this.kind = kind;
        this.holder = mutableState;
    }

    @Override
    public final Object invoke(Object arg) {
        // kind selects the call site this callback stands for
        switch (this.kind) {
            case 0:
                return HealthMainKt$VialDialog$2.setVialId(this.holder, (String) arg);
            case 1:
                // The argument must be a Compound here; a String would fail the cast.
                return HealthMainKt$VialDialog$2.setCompound(this.holder, (Compound) arg);
            case 2:
                // This branch and codes 7 and 8 unbox a Boolean, so a null argument throws
                // NullPointerException before the setter runs.
                return HealthMainKt$VialDialog$2.setActive(this.holder, ((Boolean) arg).booleanValue());
            case 3:
                return HealthMainKt$VialDialog$2.setConcentration(this.holder, (String) arg);
            case 4:
                return HealthMainKt$VialDialog$2.setNotes(this.holder, (String) arg);
            case 5:
                return HealthMainKt$VialDialog$2.setSupplier(this.holder, (String) arg);
            case 6:
                return MoreSettingsKt$SettingsScreen$12.setLabel(this.holder, (String) arg);
            case 7:
                return MoreSettingsKt$SettingsScreen$12.setEnabled(this.holder, ((Boolean) arg).booleanValue());
            case 8:
                return MoreSettingsKt$SettingsScreen$12.setDefault(this.holder, ((Boolean) arg).booleanValue());
            case 9:
                return MoreSettingsKt$SettingsScreen$9$1$1.setName(this.holder, (String) arg);
            case 10:
                return NutritionKt$FoodSheet$2.setName(this.holder, (String) arg);
            case 11:
                return NutritionKt$FoodSheet$2.setCalories(this.holder, (String) arg);
            case 12:
                return NutritionKt$FoodSheet$2.setProtein(this.holder, (String) arg);
            case 13:
                return NutritionKt$FoodSheet$2.setCarbs(this.holder, (String) arg);
            case 14:
                return NutritionKt$FoodSheet$2.setFat(this.holder, (String) arg);
            case 15:
                return NutritionKt$FoodSheet$2.setServing(this.holder, (String) arg);
            case 16:
                return NutritionKt$FoodSheet$2.setBrand(this.holder, (String) arg);
            case 17:
                return NutritionKt$MealSheet$1.setName(this.holder, (String) arg);
            case 18:
                return NutritionKt$MealSheet$1.setNotes(this.holder, (String) arg);
            case 19:
                // This branch takes a Long and passes it before the holder, the reverse of every
                // other branch; the Long is cast but not unboxed, so a null reaches selectDate
                // unchanged.
                return NutritionKt$NutritionScreen$6$2$1.selectDate((Long) arg, this.holder);
            case 20:
                return NutritionKt$TargetsDialog$2.setCalories(this.holder, (String) arg);
            case 21:
                return NutritionKt$TargetsDialog$2.setProtein(this.holder, (String) arg);
            case 22:
                return NutritionKt$TargetsDialog$2.setCarbs(this.holder, (String) arg);
            case 23:
                return NutritionKt$TargetsDialog$2.setFat(this.holder, (String) arg);
            case 24:
                return NutritionKt$TargetsDialog$2.setFiber(this.holder, (String) arg);
            case 25:
                return NutritionKt$TargetsDialog$2.setWater(this.holder, (String) arg);
            case 26:
                return NutritionKt$TrendsTab$1$1$1.setRange(this.holder, (String) arg);
            case 27:
                return PhotosKt$AddPhotoDialog$2.setWeight(this.holder, (String) arg);
            case 28:
                return PhotosKt$AddPhotoDialog$2.setNote(this.holder, (String) arg);
            // Code 29 and every value outside 0 to 28 call setFilter.
            default:
                return PhotosKt$CompareScreen$1$1$1.setFilter(this.holder, (String) arg);
        }
    }
}
