/*
 * Routes one-argument edits from several health input sheets into setter helpers. The sheets are
 * intake logging, schedule, substance edit, blood pressure, daily, pain limits and lab. Each
 * helper receives the captured j0_2 state and the new value. kind picks the helper once at
 * construction, so one class serves twenty-nine fields. The argument's expected type follows the
 * case: kinds 2, 15, 19 and 24 expect a LocalDate, and all others expect a String.
 */
package fun.harshit.keelgym.ui.spec.health;

import B4.c_2;

import W.j0_2;

import java.time.LocalDate;

public final class SheetTextCallback implements c_2 {
    public final int kind;
    public final j0_2 state;

    /**
     * Kind 28 has no explicit case but reaches the default, as does any value outside 0 to 27.
     */
    public SheetTextCallback(int kind, j0_2 state) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public Object invoke(Object x) {
        // A mismatch between kind and argument type, such as a String for kind 2, throws
        // ClassCastException inside invoke().
        switch (this.kind) {
            case 0 -> {
                return LogIntakeFieldCallbacks.updateAmount(this.state, (String) x);
            }
            case 1 -> {
                return LogIntakeFieldCallbacks.updateUnit(this.state, (String) x);
            }
            // One of four date cases; whatever feeds this callback must pass a LocalDate, not
            // text.
            case 2 -> {
                return LogIntakeFieldCallbacks.updateDate(this.state, (LocalDate) x);
            }
            case 3 -> {
                return LogIntakeFieldCallbacks.updateTime(this.state, (String) x);
            }
            case 4 -> {
                return LogIntakeFieldCallbacks.updateNote(this.state, (String) x);
            }
            case 5 -> {
                return ScheduleFieldCallbacks.setInterval(this.state, (String) x);
            }
            case 6 -> {
                return ScheduleFieldCallbacks.setAmount(this.state, (String) x);
            }
            case 7 -> {
                return ScheduleFieldCallbacks.setUnit(this.state, (String) x);
            }
            case 8 -> {
                return SubstanceEditFieldCallbacks.setName(this.state, (String) x);
            }
            case 9 -> {
                return SubstanceEditFieldCallbacks.setStatusNote(this.state, (String) x);
            }
            case 10 -> {
                return SubstanceEditFieldCallbacks.setAmount(this.state, (String) x);
            }
            case 11 -> {
                return SubstanceEditFieldCallbacks.setUnit(this.state, (String) x);
            }
            case 12 -> {
                return SubstanceEditFieldCallbacks.setInterval(this.state, (String) x);
            }
            case 13 -> {
                return SubstanceEditFieldCallbacks.setRegimenNote(this.state, (String) x);
            }
            case 14 -> {
                return SubstanceEditFieldCallbacks.setNote(this.state, (String) x);
            }
            case 15 -> {
                return BpSheetCallbacks.setDate(this.state, (LocalDate) x);
            }
            case 16 -> {
                return BpSheetCallbacks.setSystolicText(this.state, (String) x);
            }
            case 17 -> {
                return BpSheetCallbacks.setDiastolicText(this.state, (String) x);
            }
            case 18 -> {
                return BpSheetCallbacks.setConditionsText(this.state, (String) x);
            }
            case 19 -> {
                return DailySheetCallbacks.setDateValue(this.state, (LocalDate) x);
            }
            case 20 -> {
                return DailySheetCallbacks.setWeightValue(this.state, (String) x);
            }
            case 21 -> {
                return DailySheetCallbacks.setSleepValue(this.state, (String) x);
            }
            case 22 -> {
                return DailySheetCallbacks.setNoteValue(this.state, (String) x);
            }
            // Kind 23 sits between the daily-sheet kinds and the lab kinds but goes to
            // PainEntryActions, not DailySheetCallbacks.
            case 23 -> {
                return PainEntryActions.updateLimits(this.state, (String) x);
            }
            case 24 -> {
                return LabSheetCallbacks.setDate(this.state, (LocalDate) x);
            }
            case 25 -> {
                return LabSheetCallbacks.setTest(this.state, (String) x);
            }
            case 26 -> {
                return LabSheetCallbacks.setValue(this.state, (String) x);
            }
            case 27 -> {
                return LabSheetCallbacks.setUnit(this.state, (String) x);
            }
            // The default serves the lab range field, completing the lab group of kinds 24 to 28.
            default -> {
                return LabSheetCallbacks.setRange(this.state, (String) x);
            }
        }
    }
}
