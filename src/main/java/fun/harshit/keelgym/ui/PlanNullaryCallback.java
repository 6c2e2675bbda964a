/*
 * Defers one of two actions that each need six captured values: saving a meal into a nutrition
 * plan, or starting a workout from a program day. The two constructors fix kind at 0 and 1 and
 * store their values in the shared slots plan, extraA, extraB, extraC, index and action. invoke
 * reads each slot back with the cast its constructor implies and passes the values in the order
 * the target expects.
 */
package fun.harshit.keelgym.ui;

import android.content.Context;

import d.h_2;

import fun.harshit.keelgym.logic.NutritionPlan;
import fun.harshit.keelgym.logic.Program;
import fun.harshit.keelgym.logic.Template;

/*
 * No-argument callback over a plan or template and its captured values; the constructor used fixes {@code kind}.
 */
public final class PlanNullaryCallback implements B4.a_2 {

    public final int kind;

    public final Object plan;
    public final Object extraA;
    public final Object extraB;
    public final Object extraC;
    public final int index;
    public final B4.a_2 action;

    /**
     * extraA, extraB and extraC receive three states that the meal branch passes as name, calories
     * and protein in that order, so swapping arguments here swaps which state is passed as which.
     */
    public PlanNullaryCallback(int index, NutritionPlan plan, B4.a_2 action, W.j0_2 state1, W.j0_2 state2, W.j0_2 state3) {
        this.kind = 0;
        this.index = index;
        this.plan = plan;
        this.action = action;
        this.extraA = state1;
        this.extraB = state2;
        this.extraC = state3;
    }

    public PlanNullaryCallback(Template template, Program program, int index, B4.a_2 action, Context context, h_2 navigator) {
        this.kind = 1;
        this.plan = template;
        this.extraA = program;
        this.index = index;
        this.action = action;
        this.extraB = context;
        this.extraC = navigator;
    }

    @Override
    public final Object invoke() {
        // Any kind other than 0 is treated as the program-day branch, which casts extraB to
        // Context and extraC to h_2.
        return switch (this.kind) {
            case 0 -> {
                NutritionPlan nutritionPlan = (NutritionPlan) this.plan;
                // index serves as the plan id here and as the day index in the other branch.
                int planId = this.index;
                B4.a_2 action = this.action;
                W.j0_2 nameState = (W.j0_2) this.extraA;
                W.j0_2 caloriesState = (W.j0_2) this.extraB;
                W.j0_2 proteinState = (W.j0_2) this.extraC;
                yield NutritionKt$MealSheet$1.saveMeal(
                        planId, nutritionPlan, action,
                        nameState, caloriesState, proteinState);
            }
            default -> {
                Template template = (Template) this.plan;
                Program program = (Program) this.extraA;
                int dayIndex = this.index;
                B4.a_2 action = this.action;
                Context context = (Context) this.extraB;
                h_2 navTarget = (h_2) this.extraC;
                yield TodayHistoryKt$TodayScreen$1$1$5$1.startProgramDay(
                        template, program, dayIndex,
                        action, context, navTarget);
            }
        };
    }
}
