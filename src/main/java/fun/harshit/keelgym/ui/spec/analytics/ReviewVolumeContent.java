/*
 * Two-argument content callback that stores a B4.a_2, a boolean and two ints. It passes them
 * unchanged, followed by the call's o_2 and int arguments, to one of four screen functions: two
 * review screens for kinds 0 and 1, and two volume screens for 2 and any other value.
 */
package fun.harshit.keelgym.ui.spec.analytics;

import W.o_2;

/**
 * Lambda implementations for review, volume, and recomposition entries.
 */
public final class ReviewVolumeContent implements B4.e_2 {
    public final int kind;
    public final B4.a_2 action;
    public final boolean enabled;
    public final int firstValue;
    public final int secondValue;

    @Override
    public final Object invoke(Object p0, Object p1) {
        // All four branches share the same argument list, so only kind decides the target; values
        // above 3 or below 0 reach RebuildVolumeScreen.
        switch (this.kind) {
            case 0:
                return ReviewScreenKt.ReviewScreenAgain(this.action, this.enabled, this.firstValue, this.secondValue, (o_2) p0, ((Integer) p1).intValue());
            case 1:
                return ReviewScreenKt.ReviewScreen(this.action, this.enabled, this.firstValue, this.secondValue, (o_2) p0, ((Integer) p1).intValue());
            case 2:
                return VolumeScreenKt.VolumeScreenEntry(this.action, this.enabled, this.firstValue, this.secondValue, (o_2) p0, ((Integer) p1).intValue());
            default:
                return VolumeScreenKt.RebuildVolumeScreen(this.action, this.enabled, this.firstValue, this.secondValue, (o_2) p0, ((Integer) p1).intValue());
        }
    }

    /**
     * kind is the final argument, after the two ints.
     */
    public ReviewVolumeContent(B4.a_2 function0, boolean z, int i, int i2, int i3) {
        this.kind = i3;
        this.action = function0;
        this.enabled = z;
        this.firstValue = i;
        this.secondValue = i2;
    }
}
