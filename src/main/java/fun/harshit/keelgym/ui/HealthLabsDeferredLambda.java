/*
 * Captures the eleven values the labs content needs. When invoked with a D.y_2 receiver, it passes
 * them along with that receiver to HealthLabsKt.labsContent. It has no mode, so every call makes
 * the same call with the same captured values.
 */
package fun.harshit.keelgym.ui;

import fun.harshit.keelgym.health.HealthData;
import fun.harshit.keelgym.health.MarkerDef;

import java.util.ArrayList;
import java.util.List;

public final class HealthLabsDeferredLambda implements B4.c_2 {
    public final List entries;
    public final List history;
    public final ArrayList selected;
    public final W.j0_2 stateOne;
    public final W.j0_2 stateTwo;
    public final W.j0_2 stateThree;
    public final android.content.Context context;
    public final HealthData data;
    public final W.j0_2 state;
    public final MarkerDef marker;
    public final String label;

    /**
     * Constructor order differs from field declaration order. invoke passes the values in
     * constructor order (data, state, marker, label, the two lists, the ArrayList, three states
     * and the context) and appends the receiver last.
     */
    public HealthLabsDeferredLambda(HealthData healthData, W.j0_2 mutableState, MarkerDef markerDef, String str, List list, List list2, ArrayList arrayList, W.j0_2 mutableState2, W.j0_2 mutableState3, W.j0_2 mutableState4, android.content.Context context) {
        this.data = healthData;
        this.state = mutableState;
        this.marker = markerDef;
        this.label = str;
        this.entries = list;
        this.history = list2;
        this.selected = arrayList;
        this.stateOne = mutableState2;
        this.stateTwo = mutableState3;
        this.stateThree = mutableState4;
        this.context = context;
    }

    @Override
    public final Object invoke(Object receiver) {
        D.y_2 columnScope = (D.y_2) receiver;
        return HealthLabsKt.labsContent(this.data, this.state, this.marker, this.label, this.entries, this.history, this.selected, this.stateOne, this.stateTwo, this.stateThree, this.context, columnScope);
    }
}
