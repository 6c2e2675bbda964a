/*
 * Packs one of nine screen callbacks into a single a_2 object. The constructor stores a selector
 * and a j0_2 state, and invoke() later forwards that state to the static handler the selector
 * picks, returning whatever that handler returns.
 */
package fun.harshit.keelgym.ui.spec.export;

import B4.a_2;

import W.j0_2;

public final class ExportScreenAction implements a_2 {
    /**
     * Selects the handler. Values 0 to 7 map to the explicit cases, and every other value,
     * including 8 or a negative number, reaches the default and calls onPreviewDismissed.
     */
    public final int kind;
    public final j0_2 state;

    public ExportScreenAction(int kind, j0_2 state) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public Object invoke() {
        switch (this.kind) {
            case 0 -> {
                return SyncResolvedToggle.onToggleResolved(this.state);
            }
            case 1 -> {
                return DataPrivacyScreenKt.dismissNothingToDelete(this.state);
            }
            case 2 -> {
                return DataPrivacyScreenKt.dismissReviewPlan(this.state);
            }
            case 3 -> {
                return DataPrivacyScreenKt.dismissDeletePlan(this.state);
            }
            case 4 -> {
                return ExportScreenKt.enableSensitiveData(this.state);
            }
            case 5 -> {
                return ExportScreenKt.onPrivateDataDismissed(this.state);
            }
            case 6 -> {
                return ExportScreenKt.clearPreview(this.state);
            }
            case 7 -> {
                return ExportScreenKt.clearPendingImport(this.state);
            }
            default -> {
                return ExportScreenKt.onPreviewDismissed(this.state);
            }
        }
    }
}
