/*
 * Two-argument content callback that captures two objects and an int of flags, and on invoke
 * forwards them with its o_2 and int arguments to one of ten screen functions chosen by kind.
 * Kinds 0–6 delegate to named functions that take the call's int directly. Kinds 7, 8 and the
 * default only null- and type-check that int; they pass the stored flags with bit 0 set through
 * W.e_2.b0 to an h1_2 function and return E_2.a. The kind must match what primary and secondary
 * hold, or invoke fails with ClassCastException.
 */
package fun.harshit.keelgym.ui.spec;

import T.T2_2;

import W.o_2;

import fun.harshit.keelgym.logic.spec.analytics.AnalyticsData;
import fun.harshit.keelgym.logic.spec.analytics.ExerciseWindow;
import fun.harshit.keelgym.logic.spec.analytics.ProgressionAdvice;
import fun.harshit.keelgym.ui.spec.analytics.ProgressionScreenKt;
import fun.harshit.keelgym.ui.spec.analytics.VolumeScreenKt;
import fun.harshit.keelgym.ui.tiles.ActiveInfo;
import fun.harshit.keelgym.ui.tiles.HomeActions;
import fun.harshit.keelgym.ui.tiles.HomeBoardKt;
import fun.harshit.keelgym.ui.tiles.HomeModel;

import app.ui.h1_2;

import i0.q_2;

import n4.E_2;

/**
 * Lambda implementations for compact spec UI wrappers.
 */
public final class SpecScreenContent implements B4.e_2 {
    public final int kind;
    public final Object primary;
    public final Object secondary;
    /**
     * Stored as given; only kinds 7, 8 and the default change it before use.
     */
    public final int flags;

    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (this.kind) {
            case 0:
                // For kind 0 the String is in secondary and the B4.a_2 in primary, the reverse of
                // the argument order at the call.
                return SpecHostsKt.CarouselScreenRecompose((String) this.secondary, (B4.a_2) this.primary, this.flags, (o_2) p0, ((Integer) p1).intValue());
            case 1:
                return SpecHostsKt.setupStubContent((B4.a_2) this.primary, (B4.e_2) this.secondary, this.flags, (o_2) p0, ((Integer) p1).intValue());
            case 2:
                return ProgressionScreenKt.AdviceCardContent((ProgressionAdvice) this.secondary, (AnalyticsData) this.primary, this.flags, (o_2) p0, ((Integer) p1).intValue());
            case 3:
                return VolumeScreenKt.VolumeBreakdownCard((ExerciseWindow) this.secondary, (AnalyticsData) this.primary, this.flags, (o_2) p0, ((Integer) p1).intValue());
            case 4:
                return HomeBoardKt.WeekTile((HomeModel) this.secondary, (q_2) this.primary, this.flags, (o_2) p0, ((Integer) p1).intValue());
            case 5:
                return HomeBoardKt.QuickStrip((HomeModel) this.secondary, (HomeActions) this.primary, this.flags, (o_2) p0, ((Integer) p1).intValue());
            case 6:
                return HomeBoardKt.ActiveFront((ActiveInfo) this.secondary, (HomeActions) this.primary, this.flags, (o_2) p0, ((Integer) p1).intValue());
            // The cast and getClass throw if p1 is null or not an Integer; the value itself is not
            // used in this branch.
            case 7: {
                ((Integer) p1).getClass();
                // Bit 0 is forced on before W.e_2.b0: flags 4 becomes 5, while flags 5 stays 5.
                int updatedFlags = W.e_2.b0(this.flags | 1);
                h1_2.K((T2_2) this.secondary, (q_2) this.primary, (o_2) p0, updatedFlags);
                return E_2.a;
            }
            case 8: {
                ((Integer) p1).getClass();
                int updatedFlags = W.e_2.b0(this.flags | 1);
                h1_2.q((String) this.secondary, (q_2) this.primary, (o_2) p0, updatedFlags);
                return E_2.a;
            }
            default: {
                ((Integer) p1).getClass();
                int updatedFlags = W.e_2.b0(this.flags | 1);
                h1_2.V((A0.e_2) this.secondary, (B4.e_2) this.primary, (o_2) p0, updatedFlags);
                return E_2.a;
            }
        }
    }

    /**
     * The first object goes to secondary and the last to primary; the first int is flags and the
     * second is kind.
     */
    public SpecScreenContent(Object obj, int i, int i2, Object obj2) {
        this.kind = i2;
        this.secondary = obj;
        this.primary = obj2;
        this.flags = i;
    }

    /**
     * Fixes kind 1, so primary is the B4.a_2 and secondary the B4.e_2 that setupStubContent
     * expects.
     */
    public SpecScreenContent(B4.a_2 function0, B4.e_2 function2, int i) {
        this.kind = 1;
        this.primary = function0;
        this.secondary = function2;
        this.flags = i;
    }
}
