/*
 * Holds the arguments for one of two content builders and, when invoked with a D.y_2 value, passes
 * that value through as the last argument. The first constructor sets kind 0 and stores a bitmap,
 * a bar session, two lists, a context and two handlers for BarPathKt.sessionDetailContent. The
 * second sets kind 1 and stores a string, five state holders, a context and a function for
 * MoreSettingsKt.buildSettingsSections. The Object-typed fields are shared by both constructors,
 * so what each one holds depends on kind, and invoke casts it back.
 */
package fun.harshit.keelgym.ui;

import android.content.Context;
import android.graphics.Bitmap;

import fun.harshit.keelgym.logic.BarSession;

import java.util.List;

public final class BarPhotoCallback implements B4.c_2 {
    public final int kind;
    public final W.j0_2 state;
    /**
     * Object-typed so each constructor can store a different type here: a Bitmap for kind 0 and a
     * String for kind 1. The cast in invoke must match kind, or a ClassCastException results.
     */
    public final Object payload;
    public final Object session;
    public final Object exercises;
    public final Object history;
    public final Context context;
    public final Object onSave;
    public final Object draft;

    public BarPhotoCallback(Bitmap bitmap, BarSession barSession, List list, List list2, Context context, S4.c_2 programState, app.ui.N1_2 actionListener, W.j0_2 mutableState) {
        this.kind = 0;
        this.payload = bitmap;
        this.session = barSession;
        this.exercises = list;
        this.history = list2;
        this.context = context;
        // Kind 0 stores its S4.c_2 argument here and its app.ui.N1_2 argument in draft, and invoke
        // passes them back in that order.
        this.onSave = programState;
        this.draft = actionListener;
        this.state = mutableState;
    }

    public BarPhotoCallback(W.j0_2 mutableState, String str, W.j0_2 mutableState2, W.j0_2 mutableState3, W.j0_2 mutableState4, Context context, B4.c_2 function1, W.j0_2 mutableState5) {
        this.kind = 1;
        this.state = mutableState;
        this.payload = str;
        this.session = mutableState2;
        this.exercises = mutableState3;
        this.history = mutableState4;
        this.context = context;
        this.onSave = function1;
        this.draft = mutableState5;
    }

    @Override // B4.c_2
    public final Object invoke(Object object) {
        D.y_2 columnScope;
        int i = this.kind;
        W.j0_2 mutableState = this.state;
        switch (i) {
            case 0:
                columnScope = (D.y_2) object;
                Object obj = this.payload;
                Object obj2 = this.session;
                Object obj3 = this.exercises;
                Object obj4 = this.history;
                Context context = this.context;
                Object obj5 = this.onSave;
                Object obj6 = this.draft;
                Object v = BarPathKt.sessionDetailContent((Bitmap) obj, (BarSession) obj2, (List) obj3, (List) obj4, context, (S4.c_2) obj5, (app.ui.N1_2) obj6, mutableState, columnScope);
                return v;
            // Only objects built by the second constructor reach this branch, because the first
            // always sets kind 0. That is why session, exercises and history can be cast to W.j0_2
            // here.
            default:
                columnScope = (D.y_2) object;
                String str = (String) this.payload;
                Context context2 = this.context;
                B4.c_2 function1 = (B4.c_2) this.onSave;
                Object obj7 = this.draft;
                Object buildSettingsSections = MoreSettingsKt.buildSettingsSections(mutableState, str, (W.j0_2) this.session, (W.j0_2) this.exercises, (W.j0_2) this.history, context2, function1, (W.j0_2) obj7, columnScope);
                return buildSettingsSections;
        }
    }
}
