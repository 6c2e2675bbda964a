/*
 * Restarts one of twenty-one screen functions with a captured B4.a_2 callback, an int index and
 * the two arguments of the call. On invoke the first argument is cast to o_2 and the second is
 * unboxed from Integer. All four values then go, in the same order for every branch, to the
 * restart function picked by the code. The code is fixed at construction, so one instance always
 * restarts the same function.
 */
package fun.harshit.keelgym.ui;

import W.o_2;

public final class IndexedPairFn implements B4.e_2 {
    public final int kind;

    /**
     * Forwarded unchanged as the first argument of every restart function; this class never calls
     * it.
     */
    public final B4.a_2 callback;
    /**
     * Passed as the second argument to every branch; this class neither checks nor changes it.
     */
    public final int index;

    public IndexedPairFn(B4.a_2 function0, int index, int kind) {
        this.kind = kind;
        this.callback = function0;
        this.index = index;
    }

    @Override
    public final Object invoke(Object arg, Object flagsArg) {
        // Both conversions happen before the switch, so every code needs an o_2 and a non-null
        // Integer; a null flags value throws NullPointerException while unboxing, whichever branch
        // would have run.
        o_2 composer = (o_2) arg;
        int flags = (Integer) flagsArg;
        // kind selects the composable that is restarted with the captured callback
        switch (this.kind) {
            case 0:
                return AskReportKt.restartAskButton(this.callback, this.index, composer, flags);
            case 1:
                return AskReportKt.restartAskSheet(this.callback, this.index, composer, flags);
            case 2:
                return CameraGuideUiKt.restartCameraGuide(this.callback, this.index, composer, flags);
            case 3:
                return FormRulesUiKt.restartFormRules(this.callback, this.index, composer, flags);
            case 4:
                return HealthMainKt.restartHealthMain(this.callback, this.index, composer, flags);
            case 5:
                return HealthMainKt.restartDoseSheet(this.callback, this.index, composer, flags);
            case 6:
                return HealthMainKt.restartVialDialog(this.callback, this.index, composer, flags);
            case 7:
                return HealthMainKt.restartReminderDialog(this.callback, this.index, composer, flags);
            case 8:
                return MoreSettingsKt.restartSettings(this.callback, this.index, composer, flags);
            case 9:
                return NutritionKt.restartNutrition(this.callback, this.index, composer, flags);
            case 10:
                return NutritionKt.restartTargets(this.callback, this.index, composer, flags);
            case 11:
                return PhotosKt.restartPhotos(this.callback, this.index, composer, flags);
            case 12:
                return PhotosKt.restartCompare(this.callback, this.index, composer, flags);
            case 13:
                return PlansScreenKt.restartPlans(this.callback, this.index, composer, flags);
            case 14:
                return ReportKt.restartReport(this.callback, this.index, composer, flags);
            case 15:
                return SupplementsKt.restartSupplements(this.callback, this.index, composer, flags);
            case 16:
                return SupplementsKt.restartReminderEditor(this.callback, this.index, composer, flags);
            case 17:
                return TrashScreenKt.restartTrash(this.callback, this.index, composer, flags);
            case 18:
                return WorkoutScreenKt.restartWorkout(this.callback, this.index, composer, flags);
            case 19:
                return WorkoutScreenKt.restartRestTimer(this.callback, this.index, composer, flags);
            // Code 20 lands here, as does every value outside 0 to 19.
            default:
                return WorkoutScreenKt.restartFinishDialog(this.callback, this.index, composer, flags);
        }
    }
}
