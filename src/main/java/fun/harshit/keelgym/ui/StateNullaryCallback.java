/*
 * Routes a no-argument event to one of thirty screen handlers, each receiving the same captured
 * state: camera and bar-path setup, capture review, exercise and progress screens, health inbox
 * and labs, and dose and cycle editors. kind is matched against the hex literals 0x0 through 0x1c
 * (0 to 28); any other value, including negatives, reaches the log-dose date picker in the default
 * branch. The result is whatever the chosen handler returns.
 */
package fun.harshit.keelgym.ui;

/*
 * No-argument callback over a single state; {@code kind} picks which screen lambda receives it.
 */
public final class StateNullaryCallback implements B4.a_2 {

    /**
     * Because the number alone picks the handler, renumbering a case changes what every object
     * built with that number does; a new handler needs a fresh case value placed before default.
     */
    public final int kind;

    public final W.j0_2 state;

    public StateNullaryCallback(int kind, W.j0_2 state) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        // Each case returns directly, so no break is needed and no case falls through.
        switch (this.kind) {
            case 0x0:
                return BarCameraKt$RecorderBody$1$1.showGuide(this.state);
            case 0x1:
                return BarPathKt$AttachSheet$1.clearWorkoutSelection(this.state);
            case 0x2:
                return BarPathKt$BarPathScreen$13$1$1$1.showGuideScreen(this.state);
            case 0x3:
                return BarPathKt$BarPathScreen$13$1$1$1.startRecording(this.state);
            case 0x4:
                return BarPathKt$BarSetupScreen$1$1$5.openExercisePicker(this.state);
            case 0x5:
                return BarPathKt$SessionDetail$1$1$10.onAttachOpen(this.state);
            case 0x6:
                return CaptureReviewKt$CaptureReview$2$1.setShareOpen(this.state);
            case 0x7:
                return ExercisesProgressKt$ExercisesScreen$2$1$1.showCreateDialog(this.state);
            case 0x8:
                return ExercisesProgressKt$ExercisesScreen$2$1$3.clearMuscleFilter(this.state);
            case 0x9:
                return ExercisesProgressKt$ExercisesScreen$2$1$4$1$1.showCreateDialog(this.state);
            case 0xa:
                return ExercisesProgressKt$ExercisesScreen$3.clearSelection(this.state);
            case 0xb:
                return ExercisesProgressKt$ProgressScreen$1$1$4$1.openMetricDialog(this.state);
            // 0xc and 0xd call the same target class and differ only in opening versus closing the
            // date picker; 0xe and 0xf form the same pair for the reminder picker.
            case 0xc:
                return ExercisesProgressKt$ProgressScreen$4.openDatePicker(this.state);
            case 0xd:
                return ExercisesProgressKt$ProgressScreen$4.closeDatePicker(this.state);
            case 0xe:
                return HealthInboxKt$ItemEditor$2.showReminderPicker(this.state);
            case 0xf:
                return HealthInboxKt$ItemEditor$2.hideReminderPicker(this.state);
            case 0x10:
                return HealthInboxKt$ItemEditor$2.showStartPicker(this.state);
            case 0x11:
                return HealthInboxKt$ProposalSheet$1.dismissAll(this.state);
            case 0x12:
                return HealthLabsKt$InsightsTab$1$1$1$1$3.selectMetric(this.state);
            case 0x13:
                return HealthLabsKt$LabsTab$1$1$1.onClick(this.state);
            case 0x14:
                return HealthLabsKt$LabsTab$1$1$3.onClick(this.state);
            case 0x15:
                return HealthLabsKt$PanelEditor$1.onClick(this.state);
            case 0x16:
                return HealthLabsKt$PrivacyTab$1$1$1.onClick(this.state);
            case 0x17:
                return HealthLabsKt$PrivacyTab$1$1$3.onClick(this.state);
            case 0x18:
                return HealthLabsKt$PrivacyTab$1$1$4.onClick(this.state);
            case 0x19:
                return HealthMainKt$CycleEditor$1.showPicker(this.state);
            case 0x1a:
                return HealthMainKt$CycleEditor$1.addPhase(this.state);
            case 0x1b:
                return HealthMainKt$DosesTab$1$1$1.openCompound(this.state);
            case 0x1c:
                return HealthMainKt$DosesTab$1$1$4.openAdd(this.state);
            default:
                return HealthMainKt$LogDoseSheet$1.showDatePicker(this.state);
        }
    }
}
