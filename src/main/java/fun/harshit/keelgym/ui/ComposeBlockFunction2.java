/*
 * Dispatches a two-argument invoke, whose arguments are cast to W.o_2 and Integer, to one of five
 * calls picked by selector, passing two captured objects, a flag and a stored changed integer.
 * Selectors 0 to 2 forward the incoming integer to HealthMainKt, SupplementsKt or VolumeScreenKt
 * after casting first and second to the types each call needs. Selector 3 and every other value
 * instead call into h4.h1_2 with a value derived from the stored changed, then return n4.E_2.a.
 */
package fun.harshit.keelgym.ui;

import W.o_2;

import fun.harshit.keelgym.health.CyclePlan;
import fun.harshit.keelgym.logic.Supplement;
import fun.harshit.keelgym.logic.spec.analytics.AnalyticsData;
import fun.harshit.keelgym.ui.spec.analytics.VolumeScreenKt;

import java.util.List;

public final class ComposeBlockFunction2 implements B4.e_2 {
    public final Object first;
    public final Object second;
    public final boolean flag;
    public final int changed;
    public final int selector;

    /**
     * first and second are stored as Object, so a mismatch between selector and the stored objects
     * shows up only as a ClassCastException when invoke runs.
     */
    public ComposeBlockFunction2(Object first, Object second, boolean flag, int changed, int selector) {
        this.selector = selector;
        this.first = first;
        this.second = second;
        this.flag = flag;
        this.changed = changed;
    }

    public ComposeBlockFunction2(Object first, boolean flag, B4.a_2 second, int changed, int selector) {
        this.selector = selector;
        this.first = first;
        this.flag = flag;
        this.second = second;
        this.changed = changed;
    }

    /**
     * Always sets selector 3, matching the branch that casts first to List and second to B4.a_2.
     */
    public ComposeBlockFunction2(boolean flag, B4.a_2 second, List first, int changed) {
        selector = 3;
        this.flag = flag;
        this.second = second;
        this.first = first;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object changedBits) {
        switch (selector) {
            case 0: {
                o_2 current = (o_2) composer;
                int intValue = (Integer) changedBits;
                B4.a_2 action = (B4.a_2) this.second;
                int changed = this.changed;
                // Selectors 0 and 1 cast first to a domain type and second to B4.a_2; selector 2
                // uses the same layout with an AnalyticsData first.
                return HealthMainKt.showCycleEditor((CyclePlan) first, this.flag, action, changed, current, intValue);
            }
            case 1: {
                o_2 current = (o_2) composer;
                int intValue = (Integer) changedBits;
                B4.a_2 action = (B4.a_2) this.second;
                int changed = this.changed;
                return SupplementsKt.editSupplement((Supplement) first, this.flag, action, changed, current, intValue);
            }
            case 2: {
                o_2 current = (o_2) composer;
                int intValue = (Integer) changedBits;
                boolean flag = this.flag;
                int changed = this.changed;
                return VolumeScreenKt.VolumeContentEntry((AnalyticsData) first, (B4.a_2) this.second, flag, changed, current, intValue);
            }
            case 3: {
                o_2 current = (o_2) composer;
                ((Integer)changedBits).intValue();
                // The call gets the stored changed with bit 0 forced on, passed through W.e_2.b0:
                // a stored 4 becomes 5, while 5 stays 5.
                int nextChanged = W.e_2.b0(changed | 1);
                h4.h1_2.z(flag, (B4.a_2) second, (List)first, current, nextChanged);
                return n4.E_2.a;
            }
            default: {
                o_2 current = (o_2) composer;
                ((Integer)changedBits).intValue();
                // Uses the same bit-0 step as selector 3, but here first must be a String and
                // second an i0.q_2.
                int nextChanged = W.e_2.b0(changed | 1);
                h4.h1_2.r((String) first, (i0.q_2) second, flag, current, nextChanged);
                return n4.E_2.a;
            }
        }
    }
}
