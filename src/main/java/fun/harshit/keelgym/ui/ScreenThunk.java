/*
 * Turns a single j0_2 holder into a no-argument callback that runs one of thirty open, close or
 * save actions spread over plans, report, supplements, history, trash and workout functions. The
 * constructor takes kind first and the holder second. invoke passes only the holder to the chosen
 * function and returns its result, since every one of the thirty takes nothing else.
 */
package fun.harshit.keelgym.ui;

import B4.Function0;
import W.j0_2;

public final class ScreenThunk implements Function0 {
    /**
     * 0 to 3 close plans sheets, dialog and editors; 4 closes the export sheet; 5 to 9 are
     * supplements actions; 10 to 21 are history pairs, even values opening and odd closing; 22 is
     * the trash dialog; 23 to 28 are workout pairs, odd opening and even closing; any other value
     * runs closeBarLaunch.
     */
    public final int kind;
    public final j0_2 state;

    /**
     * For example, new ScreenThunk(14, holder) calls TodayHistoryKt.openSearch(holder) when
     * invoked.
     */
    public ScreenThunk(int i, j0_2 mutableState) {
        this.kind = i;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                return PlansScreenKt.closeBarSettingSheet(this.state);
            }
            case 1: {
                return PlansScreenKt.closePlansDialog(this.state);
            }
            case 2: {
                return PlansScreenKt.closeProgramEditor(this.state);
            }
            case 3: {
                return PlansScreenKt.closeTemplateEditor(this.state);
            }
            case 4: {
                return ReportKt.closeExportSheet(this.state);
            }
            case 5: {
                return SupplementsKt.onAddClick(this.state);
            }
            case 6: {
                return SupplementsKt.onAddSheetDismiss(this.state);
            }
            case 7: {
                return SupplementsKt.onReminderClick(this.state);
            }
            case 8: {
                return SupplementsKt.onReminderEditorDismiss(this.state);
            }
            case 9: {
                return SupplementsKt.onAddSheetSave(this.state);
            }
            case 10: {
                return TodayHistoryKt.openCalendar(this.state);
            }
            case 11: {
                return TodayHistoryKt.closeCalendar(this.state);
            }
            case 12: {
                return TodayHistoryKt.openFilter(this.state);
            }
            case 13: {
                return TodayHistoryKt.closeFilter(this.state);
            }
            case 14: {
                return TodayHistoryKt.openSearch(this.state);
            }
            case 15: {
                return TodayHistoryKt.closeSearch(this.state);
            }
            case 16: {
                return TodayHistoryKt.openExport(this.state);
            }
            case 17: {
                return TodayHistoryKt.closeExport(this.state);
            }
            case 18: {
                return TodayHistoryKt.openDeleteDialog(this.state);
            }
            case 19: {
                return TodayHistoryKt.closeDeleteDialog(this.state);
            }
            case 20: {
                return TodayHistoryKt.openEditSheet(this.state);
            }
            case 21: {
                return TodayHistoryKt.closeEditSheet(this.state);
            }
            case 22: {
                return TrashScreenKt.dismissConfirmDialog(this.state);
            }
            case 23: {
                return WorkoutScreenKt.openAddExercise(this.state);
            }
            case 24: {
                return WorkoutScreenKt.closeAddExercise(this.state);
            }
            case 25: {
                return WorkoutScreenKt.openFinishDialog(this.state);
            }
            case 26: {
                return WorkoutScreenKt.closeFinishDialog(this.state);
            }
            case 27: {
                return WorkoutScreenKt.openDiscardDialog(this.state);
            }
            case 28: {
                return WorkoutScreenKt.closeDiscardDialog(this.state);
            }
            // Reached for 29 and for any value outside 0 to 28, negatives included.
            default: {
                return WorkoutScreenKt.closeBarLaunch(this.state);
            }
        }
    }
}
