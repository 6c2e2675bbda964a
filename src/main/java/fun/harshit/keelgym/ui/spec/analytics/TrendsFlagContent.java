/*
 * Two-argument content callback storing a B4.a_2, a String label, a boolean and two ints. It
 * passes them unchanged, followed by the call's o_2 and int arguments, to the trends screen
 * wrapper for kind 0 or to TrendsScreenRebuild for any other kind.
 */
package fun.harshit.keelgym.ui.spec.analytics;

import W.o_2;

/**
 * Lambda implementations for trends and screen wrappers.
 */
public final class TrendsFlagContent implements B4.e_2 {
    public final int kind;
    public final B4.a_2 action;
    public final String label;
    public final boolean enabled;
    public final int firstValue;
    public final int secondValue;

    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (this.kind) {
            case 0:
                return TrendsScreenKt.TrendsScreenWrapper(this.action, this.label, this.enabled, this.firstValue, this.secondValue, (o_2) p0, ((Integer) p1).intValue());
            default:
                return TrendsScreenKt.TrendsScreenRebuild(this.action, this.label, this.enabled, this.firstValue, this.secondValue, (o_2) p0, ((Integer) p1).intValue());
        }
    }

    /**
     * kind is the last argument; the two ints before it are stored as firstValue and secondValue
     * and forwarded in that order.
     */
    public TrendsFlagContent(B4.a_2 function0, String str, boolean z, int i, int i2, int i3) {
        this.kind = i3;
        this.action = function0;
        this.label = str;
        this.enabled = z;
        this.firstValue = i;
        this.secondValue = i2;
    }
}
