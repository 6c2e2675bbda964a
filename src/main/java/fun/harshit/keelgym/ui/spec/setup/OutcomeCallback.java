/*
 * Handles the single result passed back from an operation, choosing one of three result handlers
 * by mode. Each branch gives the handler the captured listener, both stored objects and the
 * incoming value, cast to Outcome or SeedReport.
 */
package fun.harshit.keelgym.ui.spec.setup;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import W.j0_2;

import app.ui.ActionListener;

import fun.harshit.keelgym.logic.spec.setup.VersionAction;
import fun.harshit.keelgym.model.Outcome;
import fun.harshit.keelgym.model.ProgramVersion;
import fun.harshit.keelgym.model.SeedReport;

public final class OutcomeCallback implements Function1 {
    public final int mode;
    public final ActionListener model;
    public final Object action;
    public final Object state;

    /**
     * In modes 0 and 1, action is a Function0 or VersionAction and state a state holder or
     * ProgramVersion; the casts happen only when invoke runs.
     */
    public OutcomeCallback(ActionListener model, Object action, Object state, int mode) {
        this.mode = mode;
        this.model = model;
        this.action = action;
        this.state = state;
    }

    /**
     * Fixed to mode 2. The error holder is stored in state and the isError holder in action; the
     * default branch passes state first and action second, so onLoadResult receives error then
     * isError.
     */
    public OutcomeCallback(ActionListener model, j0_2 error, j0_2 isError) {
        this.mode = 2;
        this.model = model;
        this.state = error;
        this.action = isError;
    }

    @Override
    public final Object invoke(Object value) {
        // The value argument must match the branch: an Outcome in modes 0 and 1, and a SeedReport
        // otherwise. A different type throws ClassCastException.
        return switch (mode) {
            case 0 -> {
                yield BaselinesScreenKt$AddBaselineSheet$1.handleSaveOutcome(model, (Function0) action, (j0_2) state, (Outcome) value);
            }
            case 1 -> {
                yield ProgramScreensKt.showVersionActionResult(model, (VersionAction) action, (ProgramVersion) state, (Outcome) value);
            }
            default -> {
                yield SpecSetupScreenKt.onLoadResult(model, (j0_2) state, (j0_2) action, (SeedReport) value);
            }
        };
    }
}
