/*
 * Packs up to four values into untyped fields and casts them on invoke according to the selector.
 * The four-argument constructor always sets selector 2, which reaches the default
 * fingerprint-confirmation branch; the five-argument constructor takes the selector explicitly,
 * with 0 for the privacy screen's confirm call and 1 for the export scope toggle.
 */
package fun.harshit.keelgym.ui.spec.export;

import B4.c_2;

import M4.D_2;

import W.j0_2;

import android.content.Context;

import fun.harshit.keelgym.export.ExportScope;

import java.util.Set;

public final class ExportDispatchSupplier implements B4.a_2 {
    public final int selector;
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;
    public final Object fourthArg;

    public ExportDispatchSupplier(Context firstArg, c_2 secondArg, B4.a_2 thirdArg, c_2 thirdArg2) {
        // Fixed at 2 so invoke falls to the default branch, which casts the fields back to
        // Context, c_2, B4.a_2 and c_2 in this constructor's order.
        this.selector = 2;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
        this.fourthArg = thirdArg2;
    }

    public ExportDispatchSupplier(Object firstArg, j0_2 secondArg, Set fourthArg, j0_2 thirdArg, int selector) {
        this.selector = selector;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        // The Set goes into fourthArg and the last state into thirdArg, matching the order both
        // selector 0 and 1 calls expect: first, second, fourth, third.
        this.fourthArg = fourthArg;
        this.thirdArg = thirdArg;
    }

    @Override
    public final Object invoke() {
        switch (selector) {
            case 0:
                return DataPrivacyScreenKt$DataPrivacyScreen$3$1$3$1.onConfirm(
                        (D_2) firstArg,
                        (j0_2) secondArg,
                        (Set) fourthArg,
                        (j0_2) thirdArg);
            case 1:
                return ExportScreenKt$ExportDataScreen$3$1$1$1$1.toggleScope(
                        (ExportScope) firstArg,
                        (j0_2) secondArg,
                        (Set) fourthArg,
                        (j0_2) thirdArg);
            default:
                return SensitiveConfirmKt.confirmFingerprint(
                        (Context) firstArg,
                        (c_2) secondArg,
                        (B4.a_2) thirdArg,
                        (c_2) fourthArg);
        }
    }
}
