/*
 * Defers one of thirty actions that each take the same stored W.j0_2 holder; invoke picks the
 * action from kind and returns whatever that action returns. The actions span the photos, exercise
 * picker, plans, report, supplements, today and history, workout and bar camera screens, so any
 * callback that needs only a holder can use this one class. Both fields are final, so an instance
 * runs the same action every time.
 */
package fun.harshit.keelgym.ui;

public final class ScreenActionThunk implements B4.a_2 {
    public final int kind;
    public final W.j0_2 state;

    /**
     * Kind comes first here, and any value outside 0 to 28 runs BarCameraKt.resetFlag.
     */
    public ScreenActionThunk(int i, W.j0_2 state) {
        this.kind = i;
        this.state = state;
    }

    @Override // B4.a_2
    public final Object invoke() {
        Object restoreRemovedProgram;
        int i = this.kind;
        W.j0_2 state = this.state;
        switch (i) {
            // Cases 0 and 1 call photo actions: requestDelete from the photo detail and
            // enableCompare from the photos screen.
            case 0:
                restoreRemovedProgram = PhotosKt$PhotoDetail$1.requestDelete(state);
                return restoreRemovedProgram;
            case 1:
                restoreRemovedProgram = PhotosKt$PhotosScreen$3$1$2$1.enableCompare(state);
                return restoreRemovedProgram;
            // Cases 2 to 8 reach the exercise picker and the plans screen. Cases 3 and 5 select
            // template and program mode, 4 restores a removed program, and 6 to 8 call into the
            // program and template editors.
            case 2:
                restoreRemovedProgram = PickersKt$ExercisePicker$1$2.onAllMusclesSelected(state);
                return restoreRemovedProgram;
            case 3:
                restoreRemovedProgram = PlansScreenKt$PlansScreen$6$1$10.selectTemplateMode(state);
                return restoreRemovedProgram;
            case 4:
                restoreRemovedProgram = PlansScreenKt$PlansScreen$6$1$5.restoreRemovedProgram(state);
                return restoreRemovedProgram;
            case 5:
                restoreRemovedProgram = PlansScreenKt$PlansScreen$6$1$6.selectProgramMode(state);
                return restoreRemovedProgram;
            case 6:
                restoreRemovedProgram = PlansScreenKt$ProgramEditor$2$1$1$1.showRemoveConfirm(state);
                return restoreRemovedProgram;
            case 7:
                restoreRemovedProgram = PlansScreenKt$ProgramEditor$2$1$5.addDay(state);
                return restoreRemovedProgram;
            case 8:
                restoreRemovedProgram = PlansScreenKt$TemplateEditor$2$1$4.openPicker(state);
                return restoreRemovedProgram;
            case 9:
                restoreRemovedProgram = ReportKt$ReportScreen$1$1$1.openClearAsk(state);
                return restoreRemovedProgram;
            // Cases 10 to 12 each call an enableScanning method, but each on a different nested
            // class of the supplements screen, so the case number decides which one runs.
            case 10:
                restoreRemovedProgram = SupplementsKt$SupplementsScreen$5.enableScanning(state);
                return restoreRemovedProgram;
            case 11:
                restoreRemovedProgram = SupplementsKt$SupplementsScreen$6$1$1.enableScanning(state);
                return restoreRemovedProgram;
            case 12:
                restoreRemovedProgram = SupplementsKt$SupplementsScreen$6$1$4.enableScanning(state);
                return restoreRemovedProgram;
            case 13:
                restoreRemovedProgram = TodayHistoryKt$HistoryScreen$7.clearSelection(state);
                return restoreRemovedProgram;
            case 14:
                restoreRemovedProgram = TodayHistoryKt$HistoryScreen$8.clearChosen(state);
                return restoreRemovedProgram;
            // Cases 15 and 16 share one class but call different methods, showPastPicker and
            // showTemplatePicker.
            case 15:
                restoreRemovedProgram = TodayHistoryKt$TodayScreen$1$1$8$1$1.showPastPicker(state);
                return restoreRemovedProgram;
            case 16:
                restoreRemovedProgram = TodayHistoryKt$TodayScreen$1$1$8$1$1.showTemplatePicker(state);
                return restoreRemovedProgram;
            case 17:
                restoreRemovedProgram = TodayHistoryKt$WorkoutDetail$2.showDeleteAsk(state);
                return restoreRemovedProgram;
            // Cases 18 to 22 all target WorkoutScreenKt$ExerciseCard$1, each calling a different
            // method on the same holder.
            case 18:
                restoreRemovedProgram = WorkoutScreenKt$ExerciseCard$1.openPlateCalculator(state);
                return restoreRemovedProgram;
            case 19:
                restoreRemovedProgram = WorkoutScreenKt$ExerciseCard$1.toggleNoteVisible(state);
                return restoreRemovedProgram;
            case 20:
                restoreRemovedProgram = WorkoutScreenKt$ExerciseCard$1.openRestDialog(state);
                return restoreRemovedProgram;
            case 21:
                restoreRemovedProgram = WorkoutScreenKt$ExerciseCard$1.openDialogState(state);
                return restoreRemovedProgram;
            case 22:
                restoreRemovedProgram = WorkoutScreenKt$ExerciseCard$1.showRecordDialog(state);
                return restoreRemovedProgram;
            case 23:
                restoreRemovedProgram = WorkoutScreenKt$WorkoutScreen$7$1.openDiscardAsk(state);
                return restoreRemovedProgram;
            case 24:
                restoreRemovedProgram = WorkoutScreenKt$WorkoutScreen$7$1.openFinishAsk(state);
                return restoreRemovedProgram;
            case 25:
                restoreRemovedProgram = WorkoutScreenKt$WorkoutScreen$7$2$1$1$1$5.openPicker(state);
                return restoreRemovedProgram;
            case 26:
                restoreRemovedProgram = WorkoutScreenKt$WorkoutScreen$7$3$1$5.openPicker(state);
                return restoreRemovedProgram;
            case 27:
                restoreRemovedProgram = BarCameraKt.stopRecording(state);
                return restoreRemovedProgram;
            case 28:
                restoreRemovedProgram = BarCameraKt.cancelCountdownJob(state);
                return restoreRemovedProgram;
            // Any kind not matched above, including 29 and negative values, falls through to
            // resetFlag. A new case number would take such callers away from it.
            default:
                restoreRemovedProgram = BarCameraKt.resetFlag(state);
                return restoreRemovedProgram;
        }
    }
}
