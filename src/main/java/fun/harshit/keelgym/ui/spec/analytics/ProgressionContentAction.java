/*
 * Two-argument content callback for the progression advisor screen and an analytics note row; it
 * forwards captured values with the call's o_2 and int arguments. Kinds 0 and 1 take a B4.a_2, a
 * flag and a Map. The default takes a String, a q_2 and the same flag in a different position.
 */
package fun.harshit.keelgym.ui.spec.analytics;

import W.o_2;

import i0.q_2;

import java.util.Map;

/**
 * Lambda implementations for progression and advice UI wrappers.
 */
public final class ProgressionContentAction implements B4.e_2 {
    public final int kind;
    public final Object action;
    public final boolean expanded;
    public final Object data;
    public final int firstValue;
    public final int secondValue;

    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (this.kind) {
            case 0:
                // Kinds 0 and 1 pass identical arguments and differ only in the target function.
                return ProgressionScreenKt.RebuildProgressionAdvisorScreen((B4.a_2) this.action, this.expanded, (Map) this.data, this.firstValue, this.secondValue, (o_2) p0, ((Integer) p1).intValue());
            case 1:
                return ProgressionScreenKt.ProgressionAdvisorScreenContent((B4.a_2) this.action, this.expanded, (Map) this.data, this.firstValue, this.secondValue, (o_2) p0, ((Integer) p1).intValue());
            default:
                // Here action and data are read as a String and a q_2, and expanded moves to third
                // place.
                return AnalyticsCommonKt.AnalyticsNoteRow((String) this.action, (q_2) this.data, this.expanded, this.firstValue, this.secondValue, (o_2) p0, ((Integer) p1).intValue());
        }
    }

    /**
     * Fixes kind 2, the only branch that reads action as a String.
     */
    public ProgressionContentAction(String str, q_2 modifier, boolean z, int i, int i2) {
        this.kind = 2;
        this.action = str;
        this.data = modifier;
        this.expanded = z;
        this.firstValue = i;
        this.secondValue = i2;
    }

    /**
     * Kind comes last; passing 2 here would make invoke cast the B4.a_2 to String and throw.
     */
    public ProgressionContentAction(B4.a_2 function0, boolean z, Map map, int i, int i2, int i3) {
        this.kind = i3;
        this.action = function0;
        this.expanded = z;
        this.data = map;
        this.firstValue = i;
        this.secondValue = i2;
    }
}
