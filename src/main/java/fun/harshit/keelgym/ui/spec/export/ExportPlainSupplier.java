/*
 * Captures fifteen values of the export screen, a selected Set followed by fourteen others, and on
 * a no-argument invoke hands them all in the same order to either the share or the save export
 * call. Selector 0 chooses share and any other value chooses save; both receive identical
 * arguments, so a change to this parameter list has to be made in both calls and in the
 * constructor together.
 */
package fun.harshit.keelgym.ui.spec.export;

import M4.D_2;

import W.j0_2;

import android.content.Context;

import app.ui.N1_2;

import java.util.Set;

public final class ExportPlainSupplier implements B4.a_2 {
    public final int selector;
    public final Set selected;
    public final j0_2 first;
    public final j0_2 second;
    public final j0_2 third;
    public final j0_2 fourth;
    public final j0_2 fifth;
    public final Context context;
    public final N1_2 controller;
    public final d.h_2 launcherA;
    public final d.h_2 launcherB;
    public final j0_2 sixth;
    /**
     * Filled from the constructor's coroutineScope parameter and passed twelfth, between sixth and
     * seventh.
     */
    public final D_2 descriptor;
    public final j0_2 seventh;
    public final j0_2 eighth;
    public final j0_2 ninth;

    public ExportPlainSupplier(Set selected, j0_2 first, j0_2 second, j0_2 third, j0_2 fourth, j0_2 fifth, Context context, N1_2 controller, d.h_2 launcherA, d.h_2 launcherB, j0_2 sixth, D_2 coroutineScope, j0_2 seventh, j0_2 eighth, j0_2 ninth, int selector) {
        this.selector = selector;
        this.selected = selected;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.context = context;
        this.controller = controller;
        this.launcherA = launcherA;
        this.launcherB = launcherB;
        this.sixth = sixth;
        this.descriptor = coroutineScope;
        this.seventh = seventh;
        this.eighth = eighth;
        this.ninth = ninth;
    }

    @Override
    public final Object invoke() {
        switch (selector) {
            case 0:
                return ExportScreenKt$ExportDataScreen$3$1$5$1.shareExport(
                        selected, first, second, third, fourth, fifth, context,
                        controller, launcherA, launcherB, sixth, descriptor, seventh, eighth, ninth);
            default:
                return ExportScreenKt$ExportDataScreen$3$1$5$1.saveExport(selected, first, second, third, fourth, fifth, context, controller, launcherA, launcherB, sixth, descriptor, seventh, eighth, ninth);
        }
    }
}
