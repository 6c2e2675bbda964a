/*
 * Wraps one captured value with a kind selector, so any of twenty-five no-argument health-screen
 * actions can be passed around as an a_2. Kinds 0 to 23 treat the value as a j0_2 and pass it to
 * one helper per kind. Every other kind treats it as a v_2 and calls PainEntryActions.addNewPain.
 */
package fun.harshit.keelgym.ui.spec.health;

import B4.a_2;

import W.j0_2;

import g0.v_2;

public final class HealthStateAction implements a_2 {
    public final int kind;
    /**
     * A j0_2 for kinds 0 to 23 and a v_2 for any other kind. A mismatch fails with
     * ClassCastException only when invoke() runs, not at construction.
     */
    public final Object value;

    public HealthStateAction(Object value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public Object invoke() {
        // kind is compared only against 0 to 23, so 24, a negative number or any larger value all
        // reach the default.
        switch (this.kind) {
            case 0 -> {
                return LogIntakeTimeHandler.selectJustNow((j0_2) this.value);
            }
            case 1 -> {
                return LogIntakeTimeHandler.selectEarlier((j0_2) this.value);
            }
            case 2 -> {
                return ReportedDateSelector.selectReported((j0_2) this.value);
            }
            case 3 -> {
                return ReportedDateSelector.selectProposed((j0_2) this.value);
            }
            case 4 -> {
                return SubstanceSheetActions.showLoggingSheet((j0_2) this.value);
            }
            case 5 -> {
                return SubstanceSheetActions.showDeleteConfirmation((j0_2) this.value);
            }
            case 6 -> {
                return SubstanceScheduleActions.showScheduleEditor((j0_2) this.value);
            }
            case 7 -> {
                // Kinds 7 and 9 both call a method named showAddSubstance, but on two different
                // classes, AddSubstanceAction and SubstancesLoadActions; changing one does not
                // affect the other.
                return AddSubstanceAction.showAddSubstance((j0_2) this.value);
            }
            case 8 -> {
                return SubstancesLoadActions.showLoadConfirm((j0_2) this.value);
            }
            case 9 -> {
                return SubstancesLoadActions.showAddSubstance((j0_2) this.value);
            }
            case 10 -> {
                return WellbeingFormActions.setDailyForm((j0_2) this.value);
            }
            case 11 -> {
                return WellbeingFormActions.setBloodPressureForm((j0_2) this.value);
            }
            case 12 -> {
                return WellbeingFormActions.setLabForm((j0_2) this.value);
            }
            case 13 -> {
                return ShownLimitAction.increaseShownLimit((j0_2) this.value);
            }
            case 14 -> {
                return SpecHealthCommonKt.showDatePicker((j0_2) this.value);
            }
            case 15 -> {
                return SpecHealthCommonKt.hideDatePicker((j0_2) this.value);
            }
            case 16 -> {
                return SubstancesTabKt.hideEditSheet((j0_2) this.value);
            }
            case 17 -> {
                return SubstancesTabKt.clearSubstanceSelection((j0_2) this.value);
            }
            case 18 -> {
                return SubstancesTabKt.hideLoadStartingDialog((j0_2) this.value);
            }
            case 19 -> {
                return SubstancesTabKt.hideLogIntakeSheet((j0_2) this.value);
            }
            case 20 -> {
                return SubstancesTabKt.hideScheduleDialog((j0_2) this.value);
            }
            case 21 -> {
                return SubstancesTabKt.resetDeleteConfirm((j0_2) this.value);
            }
            case 22 -> {
                return SubstancesTabKt.clearSelectedId((j0_2) this.value);
            }
            case 23 -> {
                return WellbeingTabKt.clearFormState((j0_2) this.value);
            }
            // The only case that casts value to v_2; its result is returned unchanged like every
            // other case.
            default -> {
                return PainEntryActions.addNewPain((v_2) this.value);
            }
        }
    }
}
