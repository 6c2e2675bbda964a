/*
 * Two-argument content callback holding one analytics entry and flags. It wraps the entry into an
 * exercise review card for kind 0 or a session time card for any other kind.
 */
package fun.harshit.keelgym.ui.spec.analytics;

import W.o_2;

import fun.harshit.keelgym.logic.spec.analytics.ExerciseReview;
import fun.harshit.keelgym.logic.spec.analytics.SessionTimeSummary;

/**
 * Lambda implementations for analytics card entries.
 */
public final class ReviewTrendsAction implements B4.e_2 {
    public final int kind;
    /**
     * An ExerciseReview when kind is 0, otherwise a SessionTimeSummary; a mismatch fails at
     * invoke.
     */
    public final Object entry;
    public final int flags;

    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (this.kind) {
            case 0:
                return ReviewScreenKt.ExerciseReviewCardWrapper((ExerciseReview) this.entry, this.flags, (o_2) p0, ((Integer) p1).intValue());
            default:
                return TrendsScreenKt.SessionTimeCardWrapper((SessionTimeSummary) this.entry, this.flags, (o_2) p0, ((Integer) p1).intValue());
        }
    }

    /**
     * Takes the entry, then flags, then kind.
     */
    public ReviewTrendsAction(Object obj, int i, int i2) {
        this.kind = i2;
        this.entry = obj;
        this.flags = i;
    }
}
