/*
 * Two-argument callback that casts its inputs to a composer and an int, then calls one of seven
 * replay routines for health sections, passing the captured data and changed value followed by the
 * composer and the flags.
 */
package fun.harshit.keelgym.ui;

import W.o_2;

import fun.harshit.keelgym.health.HealthData;

public final class HealthScreenFunction implements B4.Function2 {
    // Index of the lambda body that invoke() dispatches to.
    public final int variant;
    public final HealthData data;
    public final int changed;

    public HealthScreenFunction(HealthData data, int changed, int variant) {
        this.variant = variant;
        this.data = data;
        this.changed = changed;
    }

    @Override // B4.Function2
    public final Object invoke(Object composerObject, Object flagsObject) {
        int variant = this.variant;
        o_2 composer = (o_2) composerObject;
        // The flags argument is unboxed from Integer, so a null or non-Integer argument throws
        // before any routine runs.
        int intValue = (Integer) flagsObject;
        // Variants 0 to 5 are explicit; any other value replays the health summary.
        switch (variant) {
            case 0:
                return HealthInboxKt.replayInboxTab(this.data, this.changed, composer, intValue);
            case 1:
                return HealthLabsKt.replayLabsTab(this.data, this.changed, composer, intValue);
            case 2:
                return HealthLabsKt.replayLabsHeader(this.data, this.changed, composer, intValue);
            case 3:
                return HealthLabsKt.replayLabsTrends(this.data, this.changed, composer, intValue);
            case 4:
                return HealthLabsKt.replayLabsList(this.data, this.changed, composer, intValue);
            case 5:
                return HealthMainKt.replayHealthScreen(this.data, this.changed, composer, intValue);
            default:
                return HealthMainKt.replayHealthSummary(this.data, this.changed, composer, intValue);
        }
    }
}
