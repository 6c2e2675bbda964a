/*
 * Takes no captured state, only a selector, and on a no-argument invoke returns the result of one
 * of nine parameterless calls: 0 the sync screen's clear action, 1 to 3 privacy screen helpers,
 * and 4 to 8 the export screen's initial state factories.
 */
package fun.harshit.keelgym.ui.spec.export;

public final class ExportSelectorSupplier implements B4.a_2 {
    public final int selector;

    public ExportSelectorSupplier(int selector) {
        this.selector = selector;
    }

    @Override
    public final Object invoke() {
        switch (selector) {
            case 0:
                return ComposableSingletons$SyncStatusScreenKt$1.clearResolvedAction();
            case 1:
                return DataPrivacyScreenKt.noOpUnit();
            case 2:
                return DataPrivacyScreenKt.noOpAction();
            case 3:
                return DataPrivacyScreenKt.newEmptyStringState();
            case 4:
                return ExportScreenKt.createDefaultScopesState();
            case 5:
                return ExportScreenKt.createEmptyTextState();
            case 6:
                return ExportScreenKt.createBlankTextState();
            case 7:
                return ExportScreenKt.createFormatState();
            // Selector 8 and every larger or negative value reach the flag state factory.
            default:
                return ExportScreenKt.createFlagState();
        }
    }
}
