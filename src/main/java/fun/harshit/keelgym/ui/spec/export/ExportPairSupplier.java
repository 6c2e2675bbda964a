/*
 * Holds three untyped values and casts them on invoke by selector: 0 reads them as a Set, an
 * ExportScope and a j0_2 for the privacy screen's scope toggle, and any other value reads them as
 * a Context, a File and an E_2 for sharing an export file.
 */
package fun.harshit.keelgym.ui.spec.export;

import C.E_2;

import W.j0_2;

import android.content.Context;

import fun.harshit.keelgym.export.ExportScope;

import java.io.File;
import java.util.Set;

public final class ExportPairSupplier implements B4.a_2 {
    public final int selector;
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;

    public ExportPairSupplier(Object firstArg, Object secondArg, Object thirdArg, int selector) {
        this.selector = selector;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
    }

    @Override
    public final Object invoke() {
        switch (selector) {
            case 0: {
                Set set = (Set) firstArg;
                ExportScope scope = (ExportScope) secondArg;
                j0_2 state = (j0_2) thirdArg;
                return DataPrivacyScreenKt$DataPrivacyScreen$3$1$3$1$1.toggleScope(set, scope, state);
            }
            // Selectors 1, 7 and -1 all land here, so only 0 selects the scope toggle.
            default: {
                Context ctx = (Context) firstArg;
                File txtFile = (File) secondArg;
                E_2 colScope = (E_2) thirdArg;
                return ExportScreenKt$ExportDataScreen$3$1$8$1$1$1.shareExportFile(ctx, txtFile, colScope);
            }
        }
    }
}
