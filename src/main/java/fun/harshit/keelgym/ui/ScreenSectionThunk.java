/*
 * Defers one of thirty actions that each take a single stored W.j0_2 holder. The actions come from
 * the bar path, exercise progress, health inbox, health labs and health main screens. Invoke picks
 * the action from kind and returns the callee's result unchanged. Both fields are final, so an
 * instance runs the same action every time it is invoked.
 */
package fun.harshit.keelgym.ui;

public final class ScreenSectionThunk implements B4.a_2 {
    public final int kind;
    public final W.j0_2 state;

    /**
     * Kind comes before the holder; any value outside 0 to 28 runs HealthMainKt.clearCyclePlan.
     */
    public ScreenSectionThunk(int i, W.j0_2 state) {
        this.kind = i;
        this.state = state;
    }

    @Override // B4.a_2
    public final Object invoke() {
        Object showGuideSheet;
        int i = this.kind;
        W.j0_2 state = this.state;
        switch (i) {
            // Cases 0 to 5 go to BarPathKt; case 3 is the only one in this switch whose callee is
            // named show rather than hide, clear, dismiss or reset.
            case 0:
                showGuideSheet = BarPathKt.hideSessionSheet(state);
                return showGuideSheet;
            case 1:
                showGuideSheet = BarPathKt.hideExercisePicker(state);
                return showGuideSheet;
            case 2:
                showGuideSheet = BarPathKt.hideAttachSheet(state);
                return showGuideSheet;
            case 3:
                showGuideSheet = BarPathKt.showGuideSheet(state);
                return showGuideSheet;
            case 4:
                showGuideSheet = BarPathKt.clearRecordingFlag(state);
                return showGuideSheet;
            case 5:
                showGuideSheet = BarPathKt.clearSelectedSession(state);
                return showGuideSheet;
            // Cases 6 to 9 belong to ExercisesProgressKt and alternate between dismissing a dialog
            // and clearing a selection.
            case 6:
                showGuideSheet = ExercisesProgressKt.dismissMetricDialog(state);
                return showGuideSheet;
            case 7:
                showGuideSheet = ExercisesProgressKt.clearSelectedName(state);
                return showGuideSheet;
            case 8:
                showGuideSheet = ExercisesProgressKt.dismissExerciseDialog(state);
                return showGuideSheet;
            case 9:
                showGuideSheet = ExercisesProgressKt.clearExerciseSelection(state);
                return showGuideSheet;
            // Cases 10 to 14 go to HealthInboxKt, and cases 15 to 21 go to HealthLabsKt.
            case 10:
                showGuideSheet = HealthInboxKt.hideReminderEditor(state);
                return showGuideSheet;
            case 11:
                showGuideSheet = HealthInboxKt.resetDateChoice(state);
                return showGuideSheet;
            case 12:
                showGuideSheet = HealthInboxKt.clearSelectedProposal(state);
                return showGuideSheet;
            case 13:
                showGuideSheet = HealthInboxKt.clearEditedItem(state);
                return showGuideSheet;
            case 14:
                showGuideSheet = HealthInboxKt.hideDismissDialog(state);
                return showGuideSheet;
            case 15:
                showGuideSheet = HealthLabsKt.clearSelectedPanel(state);
                return showGuideSheet;
            case 16:
                showGuideSheet = HealthLabsKt.clearRangeMarker(state);
                return showGuideSheet;
            case 17:
                showGuideSheet = HealthLabsKt.clearReminderEditor(state);
                return showGuideSheet;
            case 18:
                showGuideSheet = HealthLabsKt.hideCsvWarning(state);
                return showGuideSheet;
            case 19:
                showGuideSheet = HealthLabsKt.hideEraseDialog(state);
                return showGuideSheet;
            case 20:
                showGuideSheet = HealthLabsKt.hidePanelDatePicker(state);
                return showGuideSheet;
            case 21:
                showGuideSheet = HealthLabsKt.clearEffectSelection(state);
                return showGuideSheet;
            // Cases 22 to 28 and the default all go to HealthMainKt, so clearCyclePlan is reached
            // both by 29 and by any unmatched value, such as a negative kind.
            case 22:
                showGuideSheet = HealthMainKt.dismissCompoundSheet(state);
                return showGuideSheet;
            case 23:
                showGuideSheet = HealthMainKt.dismissLogDoseCompound(state);
                return showGuideSheet;
            case 24:
                showGuideSheet = HealthMainKt.dismissVialSheet(state);
                return showGuideSheet;
            case 25:
                showGuideSheet = HealthMainKt.clearReminder(state);
                return showGuideSheet;
            case 26:
                showGuideSheet = HealthMainKt.dismissVialDialog(state);
                return showGuideSheet;
            case 27:
                showGuideSheet = HealthMainKt.dismissVialPrompt(state);
                return showGuideSheet;
            case 28:
                showGuideSheet = HealthMainKt.dismissLogDoseSheet(state);
                return showGuideSheet;
            default:
                showGuideSheet = HealthMainKt.clearCyclePlan(state);
                return showGuideSheet;
        }
    }
}
