/*
 * Gathers thirty one-argument functions into one class keyed by kind, each passing its cast
 * argument to a single static method. The arguments span Double, Integer, Boolean, String,
 * FormIssue, LayerSpec, Exercise, HealthData and CyclePlan values. kind is the only field, so two
 * instances with the same kind behave identically and one can be shared. invoke casts the raw
 * argument to the type its branch expects, and a wrong type for the kind ends in
 * ClassCastException.
 */
package fun.harshit.keelgym.ui;

import fun.harshit.keelgym.capture.LayerSpec;
import fun.harshit.keelgym.health.CyclePlan;
import fun.harshit.keelgym.health.HealthData;
import fun.harshit.keelgym.logic.Exercise;
import fun.harshit.keelgym.logic.FormIssue;

import functions.Function1;

public final class UiValueMapper implements Function1 {
    public final int kind;

    public UiValueMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object value) {
        // The branch is chosen on every call, but kind is final, so an instance always takes the
        // same branch.
        switch (this.kind) {
            case 0:
                return BarFormKt$FormCard$1.issueText((FormIssue) value);
            case 1:
                // A reference cast lets null through, so a null Double reaches formatWhole as null
                // rather than failing here.
                return BarFormKt$FormCard$1.formatWhole((Double) value);
            case 2:
                return BarPathKt$BarResult$3$1$10$1.formatRepLabel((Double) value);
            case 3:
                return BarPathKt$BarResult$3$1$10$1.formatTwoDecimals((Double) value);
            case 4:
                return BarPathKt$SessionDetail$1$1$7$1.repLabel((Double) value);
            case 5:
                return BarPathKt$SessionDetail$1$1$7$1.formatTwoDecimals((Double) value);
            case 6:
                return CaptureReviewKt$CaptureReview$4.layerLabel((LayerSpec) value);
            case 7:
                // Cases 7 to 19 each target a different class or method. The return value is
                // whatever that target returns, passed back unchanged.
                return ComposableSingletons$HealthLabsKt$6.onValueSelect((Integer) value);
            case 8:
                return ComposableSingletons$HealthLabsKt$7.onCheckedChange((Boolean) value);
            case 9:
                return ComposableSingletons$HealthLabsKt$8.onCheckedChange((Boolean) value);
            case 10:
                return ComposableSingletons$HealthLabsKt$9.onCheckedChange((Boolean) value);
            case 11:
                // Cases 11 and 12 both target MoreSettingsKt$18, and cases 13 to 17 all target
                // MoreSettingsKt$25, each with a different method. Renumbering a kind therefore
                // changes which method runs.
                return ComposableSingletons$MoreSettingsKt$18.onFirstValueChange((String) value);
            case 12:
                return ComposableSingletons$MoreSettingsKt$18.onSecondValueChange((String) value);
            case 13:
                return ComposableSingletons$MoreSettingsKt$25.onFirstSwitch((Boolean) value);
            case 14:
                return ComposableSingletons$MoreSettingsKt$25.onSecondSwitch((Boolean) value);
            case 15:
                return ComposableSingletons$MoreSettingsKt$25.onThirdSwitch((Boolean) value);
            case 16:
                return ComposableSingletons$MoreSettingsKt$25.onFourthSwitch((Boolean) value);
            case 17:
                return ComposableSingletons$MoreSettingsKt$25.onFifthSwitch((Boolean) value);
            case 18:
                return ComposableSingletons$MoreSettingsKt$27.onValueSelect((Integer) value);
            case 19:
                return ComposableSingletons$MoreSettingsKt$29.onCheckedChange((Boolean) value);
            case 20:
                return ExercisesProgressKt$ExercisesScreen$2.exerciseKey((Exercise) value);
            case 21:
                return ExercisesProgressKt$ProgressScreen$1$1$3$1$2.formatWeight((Double) value);
            case 22:
                return ExercisesProgressKt$ProgressScreen$1$1$4$1.formatValue((Double) value);
            case 23:
                // The only branch that takes a HealthData.
                return HealthInboxKt$InboxTab$1$1$3$1.keepPendingOnly((HealthData) value);
            case 24:
                return HealthInboxKt$ItemEditor$2.formatReminderTime((Integer) value);
            case 25:
                return HealthInboxKt$ProposalSheet$1$1$3$1.formatTime((Integer) value);
            case 26:
                return HealthLabsKt$DailyLogTab$1$1$2$1.formatDayLabel((Double) value);
            case 27:
                return HealthLabsKt$DailyLogTab$1$1$2$1.formatValueLabel((Double) value);
            case 28:
                return HealthLabsKt$InsightsTab$1$1$1$1.cycleName((CyclePlan) value);
            default:
                // The default catches kind 29 and any value outside 0 to 28, sending it to
                // formatWeek. An out-of-range kind therefore still needs a Double argument.
                return HealthLabsKt$InsightsTab$1$1$2$1.formatWeek((Double) value);
        }
    }
}
