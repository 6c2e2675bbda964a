/*
 * Turns a (composer, int) call into one of ten composable screens or dialogs. Each call receives
 * three stored objects and the stored index, followed by the composer and the unboxed int. The
 * fields are typed Object, and each case casts item, secondItem and action to the types its target
 * needs, so the builder must put each value where that case reads it. The two constructors differ
 * only in whether the third argument goes to secondItem or to action.
 */
package fun.harshit.keelgym.ui;

import runtime.Composer2;

import functions.Function0;
import functions.Function1;
import functions.Function2;
import functions.Function3;

import android.net.Uri;

import fun.harshit.keelgym.health.HealthData;
import fun.harshit.keelgym.health.Panel;
import fun.harshit.keelgym.health.ProposalItem;
import fun.harshit.keelgym.health.Vial;
import fun.harshit.keelgym.logic.BarSession;
import fun.harshit.keelgym.logic.BarSetting;
import fun.harshit.keelgym.logic.Exercise;
import fun.harshit.keelgym.logic.FoodEntry;
import fun.harshit.keelgym.logic.Program;
import fun.harshit.keelgym.logic.ProgressPhoto;

import ui.Modifier;

import session.SessionState;

// Several merged composable lambdas; caseId selects which body runs.
public final class ParamBoundLambda implements Function2 {
    /**
     * 0 bar-session sheet, 1 exercise detail, 2 proposal item editor, 3 panel editor, 4 vial
     * dialog, 5 food entry row, 6 photo compare, 7 add-photo dialog, 8 bar setting editor; any
     * other value opens the program editor.
     */
    public final int caseId;
    public final Object item;
    /**
     * Cast per case to Function0, Function1, HealthData, Modifier, ProgressPhoto or Function3.
     */
    public final Object action;
    /**
     * The first constructor always stores a Function0 here. The second stores whatever its second
     * argument is, and case 8 reads that as a String.
     */
    public final Object secondItem;
    public final int index;

    /**
     * obj2 goes to action and the Function0 goes to secondItem. Case 0 therefore calls
     * attachSheetScreen(item, function0, obj2, index, ...).
     */
    public ParamBoundLambda(Object obj, Object obj2, Function0 function0, int i, int i2) {
        this.caseId = i2;
        this.item = obj;
        this.action = obj2;
        this.secondItem = function0;
        this.index = i;
    }

    /**
     * Reverses the slots of the first constructor: obj2 goes to secondItem and the SessionState
     * goes to action.
     */
    public ParamBoundLambda(Object obj, Object obj2, SessionState sessionState, int i, int i2) {
        this.caseId = i2;
        this.item = obj;
        this.secondItem = obj2;
        this.action = sessionState;
        this.index = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // In every case the first argument is cast to Composer2 and the second is unboxed as an
        // Integer before the target is called.
        switch (this.caseId) {
            case 0:
                Composer2 composer2 = (Composer2) obj;
                int intValue = ((Integer) obj2).intValue();
                Object obj3 = this.action;
                int i = this.index;
                // Cases 0 to 2 pass item, then secondItem, then action.
                return BarPathKt.attachSheetScreen((BarSession) this.item, (Function0) this.secondItem, (Function0) obj3, i, composer2, intValue);
            case 1:
                Composer2 composer22 = (Composer2) obj;
                int intValue2 = ((Integer) obj2).intValue();
                Object obj4 = this.action;
                int i2 = this.index;
                return ExercisesProgressKt.recomposeExerciseDetail((Exercise) this.item, (Function0) this.secondItem, (Function0) obj4, i2, composer22, intValue2);
            case 2:
                Composer2 composer23 = (Composer2) obj;
                int intValue3 = ((Integer) obj2).intValue();
                Object obj5 = this.action;
                int i3 = this.index;
                return HealthInboxKt.recomposeItemEditor((ProposalItem) this.item, (Function0) this.secondItem, (Function1) obj5, i3, composer23, intValue3);
            case 3:
                Composer2 composer24 = (Composer2) obj;
                int intValue4 = ((Integer) obj2).intValue();
                Object obj6 = this.action;
                int i4 = this.index;
                // Cases 3 to 6 pass action before secondItem, unlike cases 0 to 2 and 7 to 9.
                return HealthLabsKt.panelEditor((Panel) this.item, (HealthData) obj6, (Function0) this.secondItem, i4, composer24, intValue4);
            case 4:
                Composer2 composer25 = (Composer2) obj;
                int intValue5 = ((Integer) obj2).intValue();
                Object obj7 = this.action;
                int i5 = this.index;
                return HealthMainKt.showVialDialog((Vial) this.item, (HealthData) obj7, (Function0) this.secondItem, i5, composer25, intValue5);
            case 5:
                Composer2 composer26 = (Composer2) obj;
                int intValue6 = ((Integer) obj2).intValue();
                Object obj8 = this.action;
                int i6 = this.index;
                return NutritionKt.rebuildEntryRow((FoodEntry) this.item, (Modifier) obj8, (Function0) this.secondItem, i6, composer26, intValue6);
            case 6:
                Composer2 composer27 = (Composer2) obj;
                int intValue7 = ((Integer) obj2).intValue();
                Object obj9 = this.action;
                int i7 = this.index;
                return PhotosKt.recomposeCompareScreen((ProgressPhoto) this.item, (ProgressPhoto) obj9, (Function0) this.secondItem, i7, composer27, intValue7);
            case 7:
                Composer2 composer28 = (Composer2) obj;
                int intValue8 = ((Integer) obj2).intValue();
                Object obj10 = this.action;
                int i8 = this.index;
                return PhotosKt.recomposeAddPhotoDialog((Uri) this.item, (Function0) this.secondItem, (Function3) obj10, i8, composer28, intValue8);
            case 8:
                Composer2 composer29 = (Composer2) obj;
                int intValue9 = ((Integer) obj2).intValue();
                Object obj11 = this.action;
                int i9 = this.index;
                // Only the second constructor can put a String into secondItem, because the first
                // one stores a Function0 there.
                return PlansScreenKt.updateBarSettingEditor((BarSetting) this.item, (String) this.secondItem, (Function1) obj11, i9, composer29, intValue9);
            default:
                Composer2 composer210 = (Composer2) obj;
                int intValue10 = ((Integer) obj2).intValue();
                Object obj12 = this.action;
                int i10 = this.index;
                return PlansScreenKt.programEditorScreen((Program) this.item, (Function0) this.secondItem, (Function0) obj12, i10, composer210, intValue10);
        }
    }
}
