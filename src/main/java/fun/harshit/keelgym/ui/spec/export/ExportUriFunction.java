/*
 * Receives a picked Uri and forwards it, with four captured values, to the JSON handler for
 * selector 0 or the CSV handler for any other selector.
 */
package fun.harshit.keelgym.ui.spec.export;

import B4.c_2;

import W.j0_2;

import android.content.Context;
import android.net.Uri;

import app.ui.N1_2;

public final class ExportUriFunction implements c_2 {
    public final int selector;
    public final S4.c_2 launcher;
    public final j0_2 state;
    public final N1_2 controller;
    public final Context context;

    public ExportUriFunction(S4.c_2 launcher, j0_2 state, N1_2 controller, Context context, int selector) {
        this.selector = selector;
        this.launcher = launcher;
        this.state = state;
        this.controller = controller;
        this.context = context;
    }

    @Override
    public final Object invoke(Object uri) {
        // The cast happens before the switch, so a non-Uri argument throws ClassCastException
        // whichever selector is set, while null passes through.
        Uri uriValue = (Uri) uri;
        switch (selector) {
            case 0:
                return ExportScreenKt.onJsonFilePicked(launcher, state, controller, context, uriValue);
            default:
                return ExportScreenKt.onCsvFilePicked(launcher, state, controller, context, uriValue);
        }
    }
}
