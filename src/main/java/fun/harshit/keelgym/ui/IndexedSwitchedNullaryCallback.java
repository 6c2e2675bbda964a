/*
 * Holds an index plus two untyped values and, when invoked, passes them to one of seven handlers
 * chosen by kind: version selection, meal deletion, meal selection, superset linking, starting a
 * workout from a program day, exercise removal with undo, or restoring a set. Three constructors
 * fix kind at 0, 2 or 3; the other two take kind from the caller, and only through them can kinds
 * 1, 4, 5 or 6 and above be built. primary and secondary have no fixed type, so a kind that does
 * not match what was stored fails with ClassCastException at invoke time, not at construction.
 */
package fun.harshit.keelgym.ui;

import W.g0_2;

import fun.harshit.keelgym.logic.NutritionPlan;
import fun.harshit.keelgym.logic.PlannedMeal;
import fun.harshit.keelgym.logic.Program;
import fun.harshit.keelgym.logic.SetEntry;
import fun.harshit.keelgym.logic.Template;
import fun.harshit.keelgym.logic.TemplateExercise;
import fun.harshit.keelgym.logic.WorkoutExercise;

import app.ui.N1_2;

/*
 * No-argument callback over an index and two captured values; {@code kind} picks the lambda body.
 */
public final class IndexedSwitchedNullaryCallback implements B4.a_2 {

    public final int kind;

    public final Object primary;
    public final Object secondary;
    public final int index;

    public IndexedSwitchedNullaryCallback(int index, W.j0_2 state, g0_2 dialog) {
        this.kind = 0;
        this.index = index;
        this.primary = state;
        this.secondary = dialog;
    }

    /**
     * Stores meal in secondary and state in primary, the reverse of the parameter order; branch 2
     * reads them back from those same slots.
     */
    public IndexedSwitchedNullaryCallback(int index, PlannedMeal meal, W.j0_2 state) {
        this.kind = 2;
        this.index = index;
        this.secondary = meal;
        this.primary = state;
    }

    public IndexedSwitchedNullaryCallback(TemplateExercise exercise, int index, W.j0_2 state) {
        this.kind = 3;
        this.secondary = exercise;
        this.index = index;
        this.primary = state;
    }

    /**
     * For these types to fit, the caller-supplied kind must be 5, where gesture is cast to N1_2,
     * or 6 and above, where gesture is cast to SetEntry.
     */
    public IndexedSwitchedNullaryCallback(WorkoutExercise exercise, int index, Object gesture, int kind) {
        this.kind = kind;
        this.primary = exercise;
        this.index = index;
        this.secondary = gesture;
    }

    /**
     * Generic form for kinds that need other pairs, e.g. kind 1 with a NutritionPlan and a
     * callback, or kind 4 with a Template and a Program; the names exercise and gesture do not
     * restrict what is stored.
     */
    public IndexedSwitchedNullaryCallback(Object exercise, int index, int kindId, Object gesture) {
        this.kind = kindId;
        this.primary = exercise;
        this.secondary = gesture;
        this.index = index;
    }

    @Override
    public final Object invoke() {
        // Kinds are matched in hex; 0x6 and every higher or negative value fall to the
        // set-restoring default branch.
        return switch (this.kind) {
            case 0x0 -> {
                g0_2 dialog = (g0_2) this.secondary;
                W.j0_2 state = (W.j0_2) this.primary;
                yield CaptureReviewKt$CaptureReview$2$4$1.selectVersion(
                        this.index, state, dialog);
            }

            case 0x1 -> {
                NutritionPlan plan = (NutritionPlan) this.primary;
                B4.a_2 callback = (B4.a_2) this.secondary;
                yield NutritionKt$MealSheet$1.deleteMeal(
                        plan, callback, this.index);
            }

            case 0x2 -> {
                W.j0_2 state = (W.j0_2) this.primary;
                PlannedMeal meal = (PlannedMeal) this.secondary;
                yield NutritionKt$PlanTab$1$1$6.selectMeal(
                        this.index, meal, state);
            }

            case 0x3 -> {
                W.j0_2 state = (W.j0_2) this.primary;
                TemplateExercise exercise = (TemplateExercise) this.secondary;
                yield PlansScreenKt$TemplateEditor$2$1$3$1$1.linkSuperset(
                        exercise, this.index, state);
            }

            // Needs primary as a Template and secondary as a Program, which only the untyped
            // constructor can supply.
            case 0x4 -> {
                Template template = (Template) this.primary;
                Program program = (Program) this.secondary;
                yield TodayHistoryKt$TodayScreen$1$1$5$1.startWorkoutFromDay(
                        template, program, this.index);
            }

            case 0x5 -> {
                WorkoutExercise exercise = (WorkoutExercise) this.primary;
                N1_2 scope = (N1_2) this.secondary;
                yield WorkoutScreenKt$ExerciseCard$1.removeExerciseWithUndo(
                        exercise, this.index, scope);
            }

            default -> {
                SetEntry setEntry = (SetEntry) this.secondary;
                WorkoutExercise exercise = (WorkoutExercise) this.primary;
                yield WorkoutScreenKt.restoreSetAt(
                        this.index, setEntry, exercise);
            }
        };
    }
}
