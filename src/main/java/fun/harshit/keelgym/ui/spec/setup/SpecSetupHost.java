/*
 * Serves two composables through one two-argument callback. Mode 0 draws the status card from a
 * ProgramStatus, and any other mode draws a switch toggle from a modifier object. The same five
 * fields are read in both branches under different roles, so what each holds depends on the mode
 * chosen at construction.
 */
package fun.harshit.keelgym.ui.spec.setup;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;

import fun.harshit.keelgym.model.ProgramStatus;

import app.ui.UiComponents;

import kotlin.Unit;

public final class SpecSetupHost implements Function2 {
    public final int mode;
    public final boolean showHeader;
    /**
     * Holds a ProgramStatus in mode 0 and an i0.q_2 in other modes; the cast in invoke enforces
     * this.
     */
    public final Object status;
    public final boolean editable;
    public final int level;

    public SpecSetupHost(
        boolean showHeader,
        Object status,
        boolean editable,
        int level,
        int mode
    ) {
        this.mode = mode;
        this.showHeader = showHeader;
        this.status = status;
        this.editable = editable;
        this.level = level;
    }

    @Override
    public final Object invoke(Object type, Object token) {
        Composer composer$this$showStatusCard = null;
        switch (mode) {
            // Mode 0 forwards the unboxed token unchanged as the changed flags for showStatusCard.
            case 0 -> {
                composer$this$showStatusCard = (Composer) type;
                final int changedFlags = ((Integer) token).intValue();
                final boolean isEditable = editable;
                final ProgramStatus status = (ProgramStatus) this.status;
                return SpecSetupScreenKt.showStatusCard(showHeader, status, isEditable, level, composer$this$showStatusCard, changedFlags);
            }
            default -> {
                composer$this$showStatusCard = (Composer) type;
                final int changedFlags = ((Integer) token).intValue();
                // The last argument to SwitchToggle is level with its lowest bit forced on before
                // passing through W.e_2.b0; for example, level 4 becomes 5 and level 5 stays 5.
                int changed = W.e_2.b0(level | 1);
                final i0.q_2 modifier = (i0.q_2) status;
                final boolean enabled = editable;
                // Here showHeader feeds the toggle's first argument and editable its enabled
                // argument.
                UiComponents.SwitchToggle(showHeader, modifier, enabled, composer$this$showStatusCard, changed);
                return Unit.INSTANCE;
            }
        }
    }
}
