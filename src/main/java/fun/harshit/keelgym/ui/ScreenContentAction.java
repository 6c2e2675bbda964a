/*
 * No-argument callback with eight untyped slots that serves three unrelated actions: a summary
 * report click, building record metadata from captured bar camera data, and saving nutrition
 * targets. Each constructor fixes its variant and fills the slots in its own layout, and invoke
 * casts each slot back to the type its routine takes. The slot numbers do not follow argument
 * order, so a change to a constructor has to be mirrored in the matching case.
 */
package fun.harshit.keelgym.ui;

import W.g0_2;

import android.content.Context;

import fun.harshit.keelgym.bar.FoundCircle;
import fun.harshit.keelgym.bar.LiveObs;
import fun.harshit.keelgym.logic.BarSetting;
import fun.harshit.keelgym.logic.Lift;
import fun.harshit.keelgym.logic.NutritionPlan;

import app.ui.N1_2;

import java.util.ArrayList;

public final class ScreenContentAction implements B4.Function0 {
    // Index of the lambda body that invoke() dispatches to.
    public final int variant;
    /**
     * For variant 1, second holds circles, fifth aims, seventh calibrations and eighth paths; for
     * variant 2 the same slots hold the calories, protein, carbs and fat states.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    public final Object sixth;
    public final Object seventh;
    public final Object eighth;

    public ScreenContentAction(M4.D_2 scope, W.j0_2 reportState, N1_2 host, Context context, W.j0_2 textState, g0_2 holder, W.j0_2 loadingState, W.j0_2 errorState) {
        this.variant = 0;
        this.first = scope;
        this.second = reportState;
        this.third = host;
        this.fourth = context;
        this.fifth = textState;
        this.sixth = holder;
        this.seventh = loadingState;
        this.eighth = errorState;
    }

    @Override // B4.Function0
    public final Object invoke() {
        // Only the three constructors set variant, so the default branch is reached only with
        // variant 2.
        switch (this.variant) {
            case 0:
                return AskReportKt$SummaryReportScreen$1$1$6.onClick((M4.D_2) this.first, (W.j0_2) this.second, (N1_2) this.third, (Context) this.fourth, (W.j0_2) this.fifth, (g0_2) this.sixth, (W.j0_2) this.seventh, (W.j0_2) this.eighth);
            case 1:
                return BarCameraKt.buildRecordMeta((FoundCircle) this.first, (ArrayList) this.second, (ArrayList) this.fifth, (ArrayList) this.seventh, (ArrayList) this.eighth, (Lift) this.third, (BarSetting) this.fourth, (LiveObs) this.sixth);
            default:
                return NutritionKt.saveTargets((NutritionPlan) this.first, (B4.Function0) this.third, (W.j0_2) this.second, (W.j0_2) this.fifth, (W.j0_2) this.seventh, (W.j0_2) this.eighth, (W.j0_2) this.fourth, (W.j0_2) this.sixth);
        }
    }

    /**
     * Lift goes to third and barSetting to fourth, where buildRecordMeta receives them as its
     * sixth and seventh arguments.
     */
    public ScreenContentAction(FoundCircle foundCircle, ArrayList circles, ArrayList aims, ArrayList calibrations, ArrayList paths, Lift lift, BarSetting barSetting, LiveObs liveObs) {
        this.variant = 1;
        this.first = foundCircle;
        this.second = circles;
        this.fifth = aims;
        this.seventh = calibrations;
        this.eighth = paths;
        this.third = lift;
        this.fourth = barSetting;
        this.sixth = liveObs;
    }

    /**
     * onSaved goes to third and is passed second to saveTargets, followed by the six states in
     * constructor order.
     */
    public ScreenContentAction(NutritionPlan nutritionPlan, B4.Function0 onSaved, W.j0_2 caloriesState, W.j0_2 proteinState, W.j0_2 carbsState, W.j0_2 fatState, W.j0_2 fiberState, W.j0_2 waterState) {
        this.variant = 2;
        this.first = nutritionPlan;
        this.third = onSaved;
        this.second = caloriesState;
        this.fifth = proteinState;
        this.seventh = carbsState;
        this.eighth = fatState;
        this.fourth = fiberState;
        this.sixth = waterState;
    }
}
