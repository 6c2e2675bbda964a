/*
 * Pairs a data object with a callback and, when invoked with a W.o_2 value and an Integer, passes
 * them with the stored index to one of nine screen functions chosen by kind. With the first
 * constructor the caller supplies kind, and the constructor stores the data object in data and the
 * n4.f_2 value in content. The second constructor fixes kind at 7 and stores its B4.a_2 in content
 * and its B4.c_2 in data. Invoke casts both fields to the types the chosen callee expects.
 */
package fun.harshit.keelgym.ui;

import fun.harshit.keelgym.health.HealthData;
import fun.harshit.keelgym.health.Proposal;
import fun.harshit.keelgym.logic.BarSession;
import fun.harshit.keelgym.logic.NutritionPlan;
import fun.harshit.keelgym.logic.ProgressPhoto;
import fun.harshit.keelgym.logic.Progression;
import fun.harshit.keelgym.logic.Template;
import fun.harshit.keelgym.logic.Workout;

public final class ScreenContentFunction implements B4.e_2 {
    public final int kind;
    /**
     * Declared as n4.f_2 but cast to B4.a_2 or B4.c_2 in invoke depending on kind; only case 6
     * needs a B4.c_2.
     */
    public final n4.f_2 content;
    public final Object data;
    public final int index;

    public ScreenContentFunction(Object obj, n4.f_2 sessionState, int i, int i2) {
        this.kind = i2;
        this.data = obj;
        this.content = sessionState;
        this.index = i;
    }

    public ScreenContentFunction(B4.a_2 function0, B4.c_2 function1, int i) {
        this.kind = 7;
        this.content = function0;
        this.data = function1;
        this.index = i;
    }

    @Override // B4.e_2
    public final Object invoke(Object object, Object object2) {
        Object barSessionSelectionListener;
        int i = this.kind;
        W.o_2 composer2 = (W.o_2) object;
        int intValue = ((java.lang.Integer) object2).intValue();
        Object obj = this.content;
        int i2 = this.index;
        Object obj2 = this.data;
        switch (i) {
            case 0:
                barSessionSelectionListener = BarPathKt.sessionDetailScreen((BarSession) obj2, (B4.a_2) obj, i2, composer2, intValue);
                return barSessionSelectionListener;
            case 1:
                barSessionSelectionListener = HealthInboxKt.recomposeProposalSheet((Proposal) obj2, (B4.a_2) obj, i2, composer2, intValue);
                return barSessionSelectionListener;
            case 2:
                barSessionSelectionListener = HealthLabsKt.showPrivacyTab((HealthData) obj2, (B4.a_2) obj, i2, composer2, intValue);
                return barSessionSelectionListener;
            case 3:
                barSessionSelectionListener = NutritionKt.rebuildTargetsDialog((NutritionPlan) obj2, (B4.a_2) obj, i2, composer2, intValue);
                return barSessionSelectionListener;
            case 4:
                barSessionSelectionListener = PhotosKt.recomposePhotoDetail((ProgressPhoto) obj2, (B4.a_2) obj, i2, composer2, intValue);
                return barSessionSelectionListener;
            case 5:
                barSessionSelectionListener = PlansScreenKt.updateTemplateEditor((Template) obj2, (B4.a_2) obj, i2, composer2, intValue);
                return barSessionSelectionListener;
            case 6:
                barSessionSelectionListener = PlansScreenKt.updateProgressionEditor((Progression) obj2, (B4.c_2) obj, i2, composer2, intValue);
                return barSessionSelectionListener;
            // Case 7 reverses the argument order: content goes first as a B4.a_2 and data second
            // as a B4.c_2, matching how the second constructor stored them.
            case 7:
                barSessionSelectionListener = SupplementsKt.showBarcodeScanner((B4.a_2) obj, (B4.c_2) obj2, i2, composer2, intValue);
                return barSessionSelectionListener;
            // Every other kind, 8 included, treats data as a Workout; an object built with a
            // different data type fails here with a ClassCastException.
            default:
                barSessionSelectionListener = WorkoutScreenKt.renderSummaryDialog((Workout) obj2, (B4.a_2) obj, i2, composer2, intValue);
                return barSessionSelectionListener;
        }
    }
}
