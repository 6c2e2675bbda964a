/*
 * Carries nine captured values for one of two actions and runs it on a no-argument invoke. Each
 * constructor fixes the selector: the export restore constructor sets 0 and its values go to the
 * restore-confirmed handler, while the set-logging constructor sets 1 and its values go to the set
 * sheet's apply-and-save call. Several fields are typed as Object so both constructors can share
 * them, and invoke casts each back to the type its own constructor took.
 */
package fun.harshit.keelgym.ui.spec.export;

import S4.c_2;

import W.j0_2;

import android.view.View;

import fun.harshit.keelgym.export.ExportImport;
import fun.harshit.keelgym.logic.spec.logging.LoggingEngine;
import fun.harshit.keelgym.model.Equipment;
import fun.harshit.keelgym.model.SetRecord;
import fun.harshit.keelgym.ui.spec.logging.SetSheetKt;

import app.ui.N1_2;

public final class ExportFormSupplier implements B4.a_2 {
    public final int selector;

    public final Object source;
    public final Object preview;
    public final Object engine;
    public final j0_2 stateA;
    public final j0_2 stateB;
    public final j0_2 stateC;
    public final j0_2 stateD;
    public final Object callback;
    public final Object view;

    /**
     * The last argument here is a j0_2 stored in the Object field view, and the callback is an
     * N1_2; the selector 0 branch of invoke casts both back to these types.
     */
    public ExportFormSupplier(ExportImport.Parsed source, ExportImport.Preview preview, c_2 engine, j0_2 stateA, j0_2 stateB, j0_2 stateC, j0_2 stateD, N1_2 callback, j0_2 view) {
        this.selector = 0;
        this.source = source;
        this.preview = preview;
        this.engine = engine;
        this.stateA = stateA;
        this.stateB = stateB;
        this.stateC = stateC;
        this.stateD = stateD;
        this.callback = callback;
        this.view = view;
    }

    /**
     * In this constructor view is an android View and stateD comes last; invoke passes them to
     * apply-and-save in this same order, with stateD as the final argument.
     */
    public ExportFormSupplier(SetRecord source, Equipment preview, LoggingEngine engine, j0_2 stateA, j0_2 stateB, j0_2 stateC, View view, B4.c_2 callback, j0_2 stateD) {
        this.selector = 1;
        this.source = source;
        this.preview = preview;
        this.engine = engine;
        this.stateA = stateA;
        this.stateB = stateB;
        this.stateC = stateC;
        this.view = view;
        this.callback = callback;
        this.stateD = stateD;
    }

    @Override
    public final Object invoke() {
        switch (selector) {
            case 0:
                return ExportScreenKt.onRestoreConfirmed(
                        (ExportImport.Parsed) source,
                        (ExportImport.Preview) preview,
                        (c_2) engine,
                        stateA,
                        stateB,
                        stateC,
                        stateD,
                        (N1_2) callback,
                        (j0_2) view);
            default: { // case 1
                return SetSheetKt.applyEntryAndSave(
                        (SetRecord) source,
                        (Equipment) preview,
                        (LoggingEngine) engine,
                        stateA,
                        stateB,
                        stateC,
                        (View) view,
                        (B4.c_2) callback,
                        stateD);
            }
        }
    }
}
