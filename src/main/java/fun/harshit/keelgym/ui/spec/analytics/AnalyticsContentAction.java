/*
 * Two-argument content callback holding one object and two ints. It forwards them, with the call's
 * o_2 and int arguments, to a loading card, a health placeholder card or a host action card
 * depending on kind.
 */
package fun.harshit.keelgym.ui.spec.analytics;

import W.o_2;

import fun.harshit.keelgym.ui.spec.SpecHostsKt;
import fun.harshit.keelgym.ui.spec.health.SpecHealthCommonKt;

import i0.q_2;

/**
 * Lambda implementations for card recomposition.
 */
public final class AnalyticsContentAction implements B4.e_2 {
    public final int kind;
    /**
     * A q_2 for kinds 0 and 1 and a B4.a_2 for any other kind; the wrong type throws
     * ClassCastException at invoke.
     */
    public final Object content;
    public final int firstValue;
    public final int secondValue;

    @Override
    public final Object invoke(Object p0, Object p1) {
        // The two ints are passed in the same order to every target, ahead of the call's own
        // arguments.
        switch (this.kind) {
            case 0:
                return AnalyticsCommonKt.AnalyticsLoadingCard((q_2) this.content, this.firstValue, this.secondValue, (o_2) p0, ((Integer) p1).intValue());
            case 1:
                return SpecHealthCommonKt.HealthPlaceholderCard((q_2) this.content, this.firstValue, this.secondValue, (o_2) p0, ((Integer) p1).intValue());
            default:
                return SpecHostsKt.HostActionCard((B4.a_2) this.content, this.firstValue, this.secondValue, (o_2) p0, ((Integer) p1).intValue());
        }
    }

    /**
     * Argument order is content, first int, second int, then kind last.
     */
    public AnalyticsContentAction(Object obj, int i, int i2, int i3) {
        this.kind = i3;
        this.content = obj;
        this.firstValue = i;
        this.secondValue = i2;
    }
}
