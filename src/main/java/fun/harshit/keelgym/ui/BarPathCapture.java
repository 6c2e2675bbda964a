/*
 * Holds thirteen values set once in the constructor and, on each single-argument invoke, casts the
 * argument to D.y_2 and hands it with all thirteen values to BarPathKt.resultColumnContent,
 * returning that call's result. Nothing is computed here, so every invocation forwards the same
 * captured references and only the argument changes.
 */
package fun.harshit.keelgym.ui;

import W.g0_2;

import android.content.Context;

import fun.harshit.keelgym.logic.BarMath;

import app.ui.N1_2;

import java.util.List;

public final class BarPathCapture implements B4.c_2 {
    public final BarSetup setup;
    public final BarMath.Analysis analysis;
    public final List bars;
    public final BarLaunch launch;
    public final Context context;
    public final S4.c_2 flowCollector;
    public final N1_2 coroutineScope;
    public final B4.a_2 onDone;
    public final W.j0_2 resultState;
    public final W.j0_2 barState;
    public final W.j0_2 pathState;
    public final g0_2 barSink;
    public final BarOutcome outcome;

    /**
     * Parameter order differs from both the field order and the forwarding order, so callers must
     * match this signature by position; barState, pathState and resultState share the type W.j0_2,
     * so swapping two of them still compiles.
     */
    public BarPathCapture(BarOutcome outcome, BarMath.Analysis analysis, List bars, BarLaunch launch, BarSetup setup, W.j0_2 barState, g0_2 barSink, Context context, W.j0_2 pathState, N1_2 coroutineScope, B4.a_2 onDone, W.j0_2 resultState, S4.c_2 flowCollector) {
        this.outcome = outcome;
        this.analysis = analysis;
        this.bars = bars;
        this.launch = launch;
        this.setup = setup;
        this.barState = barState;
        this.barSink = barSink;
        this.context = context;
        this.pathState = pathState;
        this.coroutineScope = coroutineScope;
        this.onDone = onDone;
        this.resultState = resultState;
        this.flowCollector = flowCollector;
    }

    @Override
    public final Object invoke(Object input) {
        S4.c_2 flowCollector = this.flowCollector;
        // A non-D.y_2 argument throws ClassCastException here, before resultColumnContent runs.
        D.y_2 columnScope = (D.y_2) input;
        B4.a_2 onDone = this.onDone;
        W.j0_2 resultState = this.resultState;
        return BarPathKt.resultColumnContent(outcome, analysis, bars, launch, setup, barState, barSink, context, pathState, coroutineScope, onDone, resultState, flowCollector, columnScope);
    }
}
