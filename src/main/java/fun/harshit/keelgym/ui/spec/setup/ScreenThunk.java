/*
 * Turns fifteen parameterless screen actions into one callback that holds a single state holder
 * and a mode. Each branch passes the same state object to a different static handler on the
 * baseline, equipment, program or setup screens and returns its result. The caller must pair each
 * mode with the state holder that handler expects.
 */
package fun.harshit.keelgym.ui.spec.setup;

import kotlin.jvm.functions.Function0;

import W.j0_2;

public final class ScreenThunk implements Function0 {
    public final int mode;
    public final j0_2 state;

    public ScreenThunk(int mode, j0_2 state) {
        this.mode = mode;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        // Modes 0 to 6 go to handlers scoped to a particular screen's content, and modes 7 to 13
        // go to handlers declared at file level on the screen classes.
        return switch (mode) {
            case 0 -> {
                yield BaselinesScreenKt$BaselinesScreen$1.startAdding(state);
            }
            case 1 -> {
                yield BaselinesScreenKt$ExerciseBaselineCard$1.toggleOpen(state);
            }
            case 2 -> {
                yield EquipmentScreenKt$EquipmentEditor$1.addSetting(state);
            }
            case 3 -> {
                yield ProgramScreensKt$ProgramReviewScreen$4$1$6.showActivateConfirm(state);
            }
            case 4 -> {
                // Modes 4 and 5 both target the same versions-screen handler class and differ only
                // in the method called.
                yield ProgramScreensKt$ProgramVersionsScreen$3.clearMode(state);
            }
            case 5 -> {
                yield ProgramScreensKt$ProgramVersionsScreen$3.selectVersionFromReview(state);
            }
            case 6 -> {
                yield SpecSetupScreenKt$SpecSetupScreen$4$1$8$1.showConfirm(state);
            }
            case 7 -> {
                yield BaselinesScreenKt.dismissAdding(state);
            }
            case 8 -> {
                yield EquipmentScreenKt.clearEditTarget(state);
            }
            case 9 -> {
                yield ProgramScreensKt.hideSaveDialog(state);
            }
            case 10 -> {
                yield ProgramScreensKt.clearVersionSearch(state);
            }
            case 11 -> {
                yield ProgramScreensKt.clearVersionAction(state);
            }
            case 12 -> {
                yield SpecSetupScreenKt.toggleTechniqueNotes(state);
            }
            case 13 -> {
                yield SpecSetupScreenKt.hideConfirm(state);
            }
            // Mode 14, and any mode not matched above, loads the starting program result.
            default -> {
                yield SpecSetupScreenKt.loadStartingProgramResult(state);
            }
        };
    }
}
