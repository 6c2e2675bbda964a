/*
 * Column content callback for the today screen that captures seventeen values, among them the
 * workout, navigation, in-progress flag, two lists, launcher, several states and a timer state. On
 * invoke it passes all of them, followed by the column scope, to the today content builder. It has
 * no variant, so each call reaches the same builder.
 */
package fun.harshit.keelgym.ui;

import android.content.Context;

import d.h_2;

import fun.harshit.keelgym.logic.Workout;

import app.ui.N1_2;

import java.util.List;

public final class TodayScreenFunction implements B4.Function1 {
    public final List items;
    public final n4.q_2 source;
    public final NativeNav nav;
    public final B4.Function1 onNavigate;
    public final Workout workout;
    public final W.p1_2 timerState;
    public final h_2 launcher;
    public final List history;
    public final W.j0_2 expandedState;
    public final Context context;
    public final W.j0_2 dialogState;
    public final W.j0_2 menuState;
    public final W.j0_2 sheetState;
    public final int index;
    public final N1_2 host;
    public final boolean inProgress;
    public final B4.Function0 onStart;

    /**
     * Parameter order differs from field declaration order; invoke forwards the values in this
     * parameter order, so reordering parameters here has to be matched there.
     */
    public TodayScreenFunction(Workout workout, NativeNav nativeNav, boolean inProgress, Context context, List items, List history, B4.Function0 onStart, W.j0_2 expandedState, n4.q_2 source, B4.Function1 onNavigate, h_2 launcher, W.j0_2 dialogState, W.j0_2 menuState, W.j0_2 sheetState, int index, N1_2 host, W.p1_2 timerState) {
        this.workout = workout;
        this.nav = nativeNav;
        this.inProgress = inProgress;
        this.context = context;
        this.items = items;
        this.history = history;
        this.onStart = onStart;
        this.expandedState = expandedState;
        this.source = source;
        this.onNavigate = onNavigate;
        this.launcher = launcher;
        this.dialogState = dialogState;
        this.menuState = menuState;
        this.sheetState = sheetState;
        this.index = index;
        this.host = host;
        this.timerState = timerState;
    }

    @Override // B4.Function1
    public final Object invoke(Object scope) {
        // Throws ClassCastException when the scope is not of the column scope type; the locals
        // below only copy fields and change nothing.
        D.y_2 columnScope = (D.y_2) scope;
        Workout workout = this.workout;
        boolean inProgress = this.inProgress;
        Context context = this.context;
        List items = this.items;
        List history = this.history;
        B4.Function0 onStart = this.onStart;
        W.j0_2 expandedState = this.expandedState;
        n4.q_2 source = this.source;
        B4.Function1 onNavigate = this.onNavigate;
        h_2 launcher = this.launcher;
        W.j0_2 dialogState = this.dialogState;
        W.j0_2 menuState = this.menuState;
        W.j0_2 sheetState = this.sheetState;
        int index = this.index;
        // The column scope goes last, after the timer state.
        return TodayHistoryKt.buildTodayContent(workout, this.nav, inProgress, context, items, history, onStart, expandedState, source, onNavigate, launcher, dialogState, menuState, sheetState, index, this.host, this.timerState, columnScope);
    }
}
