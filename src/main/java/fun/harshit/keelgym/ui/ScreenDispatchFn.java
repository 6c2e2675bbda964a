/*
 * Keeps four captured values and a code: one value is typed W.j0_2 and three are plain Objects. On
 * each one-argument call it passes them, with the argument last, to one of eight handlers picked
 * by the code. Four constructors fill the same fields in different orders, and each branch reads
 * the fields back in the order its constructor took them. The constructor that built an instance
 * therefore decides which codes can use it.
 */
package fun.harshit.keelgym.ui;

import android.content.Context;

import fun.harshit.keelgym.health.Dose;
import fun.harshit.keelgym.health.HealthData;
import fun.harshit.keelgym.logic.NutritionPlan;
import fun.harshit.keelgym.logic.PlanSet;
import fun.harshit.keelgym.logic.Reminder;
import fun.harshit.keelgym.logic.SetEntry;
import fun.harshit.keelgym.logic.WorkoutExercise;

import app.ui.N1_2;

import java.util.ArrayList;
import java.util.List;

public final class ScreenDispatchFn implements B4.c_2 {
    public final int kind;

    public final W.j0_2 state;
    public final Object third;
    public final Object first;
    public final Object second;

    /**
     * Fixes code 4: the four states land in state, third, first and second, and onSearchChange
     * reads them in that same field order, which is this constructor's parameter order.
     */
    public ScreenDispatchFn(W.j0_2 state, W.j0_2 state2, W.j0_2 state3, W.j0_2 state4) {
        this.kind = 4;
        this.state = state;
        this.third = state2;
        this.first = state3;
        this.second = state4;
    }

    /**
     * Fixes code 5: planList reads first, state, second, third, which returns the plan, state,
     * listener and second state in the order given here.
     */
    public ScreenDispatchFn(NutritionPlan nutritionPlan, W.j0_2 state, N1_2 actionListener, W.j0_2 state2) {
        this.kind = 5;
        this.first = nutritionPlan;
        this.state = state;
        this.second = actionListener;
        this.third = state2;
    }

    /**
     * Puts state third in the parameter list; codes 0, 1, 2 and the default branch read first,
     * second, state, third to match.
     */
    public ScreenDispatchFn(Object first, Object second, W.j0_2 state, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.state = state;
        this.third = third;
    }

    /**
     * Puts state last; codes 3 and 6 read first, second, third, state to match.
     */
    public ScreenDispatchFn(Object first, Object second, Object third, W.j0_2 state, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.state = state;
    }

    @Override
    public final Object invoke(Object arg) {
        // kind selects the call site this callback stands for
        switch (this.kind) {
            case 0:
                return HealthMainKt$LogDoseSheet$1.logDose((Dose) this.first, (Double) this.second, this.state, (W.j0_2) this.third, (HealthData) arg);
            case 1:
                return PickersKt$ExercisePicker$1.exerciseList(
                        (List) this.first,
                        (B4.c_2) this.second,
                        this.state,
                        (B4.c_2) this.third,
                        (D.y_2) arg);
            case 2:
                return HealthInboxKt.inboxList((ArrayList) this.first, (ArrayList) this.second,
                        this.state, (Context) this.third, (D.y_2) arg);
            case 3:
                return HealthMainKt.saveReminder((HealthData) this.first, (Context) this.second,
                        (Reminder) this.third, this.state, (Reminder) arg);
            case 4:
                return HomeKt.onSearchChange(this.state, (W.j0_2) this.third, (W.j0_2) this.first, (W.j0_2) this.second, (String) arg);
            case 5:
                return NutritionKt.planList((NutritionPlan) this.first,
                        this.state, (N1_2) this.second, (W.j0_2) this.third, (D.y_2) arg);
            case 6:
                // Unlike the default branch, this one reads state after third, so it needs an
                // instance from the state-last constructor.
                return PlansScreenKt.onSetFieldChange((B4.c_2) this.first, (String) this.second, (PlanSet) this.third, this.state, (String) arg);
            default:
                return WorkoutScreenKt.onSetFieldChange((WorkoutExercise) this.first, (SetEntry) this.second, this.state, (String) this.third, (String) arg);
        }
    }
}
