/*
 * Maps one argument to a result through one of five calls picked by the selector, casting it to
 * ExportScope in every case except 2, which goes to the sync toggle.
 */
package fun.harshit.keelgym.ui.spec.export;

import B4.c_2;

import fun.harshit.keelgym.export.ExportScope;

public final class ExportScopeFunction implements c_2 {
    public final int selector;

    public ExportScopeFunction(int selector) {
        this.selector = selector;
    }

    @Override
    public final Object invoke(Object scope) {
        switch (selector) {
            case 0:
                return DataPrivacyScreenKt$DataPrivacyScreen$3$1$3$1$1.scopeLabel((ExportScope) scope);
            case 1:
                return ExportScreenKt$ExportDataScreen$3$1$5$1.labelLowercase((ExportScope) scope);
            case 2:
                // For this selector the argument is a Boolean, not an ExportScope.
                return SyncStatusScreenKt$SyncStatusScreen$2$1$2$1.onSyncToggled((Boolean) scope);
            case 3:
                return ExportScreenKt.scopeKeyOf((ExportScope) scope);
            // Selector 4, any value above it and any negative value reach the toggle label.
            default:
                return ExportScreenKt.toggleLabelOf((ExportScope) scope);
        }
    }
}
