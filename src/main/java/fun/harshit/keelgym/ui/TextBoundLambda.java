/*
 * Binds one String to a one-argument update. invoke() receives the object to update (HealthData,
 * EditItem, WorkoutExercise, Workout or SetEntry, depending on caseId) and returns whatever the
 * helper chosen by caseId builds from it and the stored text.
 */
package fun.harshit.keelgym.ui;

import fun.harshit.keelgym.health.HealthData;
import fun.harshit.keelgym.logic.SetEntry;
import fun.harshit.keelgym.logic.Workout;
import fun.harshit.keelgym.logic.WorkoutExercise;

import functions.Function1;

// Several merged lambdas bound to one string; caseId selects which body runs.
public final class TextBoundLambda implements Function1 {
    /**
     * 0 removes a health range override; 1 to 6 set the kcal, food, protein, grams, fat and carbs
     * of an EditItem; 7 to 9 set notes on an exercise, a workout and a set; any other value sets
     * the workout title.
     */
    public final int caseId;
    public final String text;

    public TextBoundLambda(String str, int i) {
        this.caseId = i;
        this.text = str;
    }

    @Override
    public final Object invoke(Object obj) {
        // Each case casts the argument itself, so an argument of the wrong type throws
        // ClassCastException only in the case that reads it.
        switch (this.caseId) {
            case 0:
                HealthData cur = (HealthData) obj;
                return HealthLabsKt$LabsTab$3$3.removeRangeOverride(this.text, cur);
            case 1:
                EditItem copy = (EditItem) obj;
                return NutritionKt$MealSheet$1$1$2$1.withKcal(this.text, copy);
            case 2:
                EditItem copy2 = (EditItem) obj;
                return NutritionKt$MealSheet$1$1$2$1.withFood(this.text, copy2);
            case 3:
                EditItem copy3 = (EditItem) obj;
                return NutritionKt$MealSheet$1$1$2$1.withProtein(this.text, copy3);
            case 4:
                EditItem copy4 = (EditItem) obj;
                return NutritionKt$MealSheet$1$1$2$1.withGrams(this.text, copy4);
            case 5:
                EditItem copy5 = (EditItem) obj;
                return NutritionKt$MealSheet$1$1$2$1.withFat(this.text, copy5);
            case 6:
                EditItem copy6 = (EditItem) obj;
                return NutritionKt$MealSheet$1$1$2$1.withCarbs(this.text, copy6);
            case 7:
                // This case passes the object first and the text second, which is the opposite of
                // every other case.
                return WorkoutScreenKt$ExerciseCard$1.withNote((WorkoutExercise) obj, this.text);
            case 8:
                return WorkoutScreenKt$WorkoutScreen$7$3$1$6.copyWithNotes(this.text, (Workout) obj);
            case 9:
                return WorkoutScreenKt.withNote(this.text, (SetEntry) obj);
            default:
                // Any caseId outside 0 to 9, including negatives, ends up here.
                return WorkoutScreenKt.withTitle(this.text, (Workout) obj);
        }
    }
}
