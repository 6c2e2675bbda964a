/*
 * Stores the arguments for one of two UI calls and replays them when invoke(composer, changed)
 * runs. The first constructor fixes kind at 0 and targets ComponentsKt.titledItemContent. The
 * second fixes kind at 1 and targets ExtensionSheetKt.loadEditorContent. Each branch casts the
 * Object-typed fields back to the types its constructor accepted, so a mismatched kind and field
 * contents throws ClassCastException.
 */
package fun.harshit.keelgym.ui;

import W.o_2;

import fun.harshit.keelgym.logic.spec.logging.LoadInput;
import fun.harshit.keelgym.model.Load;
import fun.harshit.keelgym.ui.spec.logging.ExtensionSheetKt;

import B4.c_2;

import B4.a_2;

import i0.q_2;

import n4.f_2;

public final class ComponentsSheetLambda implements B4.e_2 {
    public final int kind;
    public final String title;
    /**
     * Holds a q_2 for kind 0 or a Load for kind 1; sheetArg likewise holds an a_2 or a LoadInput.
     */
    public final Object stateRef;
    public final Object sheetArg;
    public final boolean enabled;
    /**
     * Stored as f_2 but read back as B4.f_2 for kind 0 and as c_2 for kind 1, matching the
     * constructor that filled it.
     */
    public final f_2 composeRef;
    public final c_2 callback;
    public final int widthArg;
    public final int heightArg;

    public ComponentsSheetLambda(String title, q_2 stateRef, a_2 sheetArg, boolean enabled, B4.f_2 composeRef, c_2 callback, int widthArg, int heightArg) {
        this.kind = 0;
        this.title = title;
        this.stateRef = stateRef;
        this.sheetArg = sheetArg;
        this.enabled = enabled;
        this.composeRef = composeRef;
        this.callback = callback;
        this.widthArg = widthArg;
        this.heightArg = heightArg;
    }

    /**
     * Kind 1 constructor: title, callback and enabled keep their own typed fields, while the Load,
     * LoadInput and c_2 go into the shared Object or f_2 slots.
     */
    public ComponentsSheetLambda(boolean enabled, c_2 callback, Load stateRef, LoadInput sheetArg, c_2 composeRef, String title, int widthArg, int heightArg) {
        this.kind = 1;
        this.callback = callback;
        this.stateRef = stateRef;
        this.sheetArg = sheetArg;
        this.composeRef = composeRef;
        this.title = title;
        this.widthArg = widthArg;
        this.heightArg = heightArg;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (this.kind) {
            case 0: {
                o_2 composerValue = (o_2) composer;
                int changedValue = (Integer) changed;
                int widthArg = this.widthArg;
                int heightArg = this.heightArg;
                return ComponentsKt.titledItemContent(
                    this.title,
                    (q_2) this.stateRef,
                    (a_2) this.sheetArg,
                    this.enabled,
                    (B4.f_2) this.composeRef,
                    this.callback,
                    widthArg,
                    heightArg,
                    composerValue,
                    changedValue);
            }
            // Every kind other than 0 reaches this branch; only the two constructors set kind, so
            // in practice that means kind 1.
            default: {
                o_2 composerValue = (o_2) composer;
                int changedValue = (Integer) changed;
                int widthArg = this.widthArg;
                int heightArg = this.heightArg;
                return ExtensionSheetKt.loadEditorContent(
                    this.enabled,
                    this.callback,
                    (Load) this.stateRef,
                    (LoadInput) this.sheetArg,
                    (c_2) this.composeRef,
                    this.title,
                    widthArg,
                    heightArg,
                    composerValue,
                    changedValue);
            }
        }
    }
}
