/*
 * Serves as a no-argument factory for initial values across several screens, with the mode number
 * selecting which creator function runs. It holds no other state, so each call returns whatever
 * that function returns.
 */
package fun.harshit.keelgym.ui;

public final class ScreenProviderLambda implements B4.a_2 {
    public final int mode;

    public ScreenProviderLambda(int i) {
        this.mode = i;
    }

    @Override
    public final Object invoke() {
        // Codes 0 to 12 each select one creator. Code 13 and any value outside 0 to 12, negatives
        // included, fall through to createSwapTargetState.
        switch (this.mode) {
            case 0:
                return NutritionKt.newEpochState();
            case 1:
                return PhotosKt.createAddDialogState();
            case 2:
                return PhotosKt.createSidePoseState();
            case 3:
                return PickersKt.emptyNameFilterState();
            case 4:
                return PickersKt.emptyMuscleFilterState();
            case 5:
                return PickersKt.barKgState();
            case 6:
                return PlansScreenKt.createSearchState();
            case 7:
                return SupplementsKt.createBooleanState();
            case 8:
                return TodayHistoryKt.blankSearchState();
            case 9:
                return TodayHistoryKt.emptyPickState();
            case 10:
                return WorkoutScreenKt.createExercisePickerFlag();
            case 11:
                return WorkoutScreenKt.createFinishFlag();
            case 12:
                return WorkoutScreenKt.createDiscardFlag();
            default:
                return WorkoutScreenKt.createSwapTargetState();
        }
    }
}
