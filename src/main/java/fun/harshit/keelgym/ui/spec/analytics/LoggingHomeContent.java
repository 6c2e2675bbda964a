/*
 * Two-argument content callback that captures up to three objects plus flags. By kind, it forwards
 * them with the call's o_2 and int arguments to trends, logging-dialog, home-tile, weight-sheet or
 * h1_2/m1_2 functions. Three constructors fix kinds 1, 4 and 5 and fill each field with the type
 * that branch casts to. The five-argument constructor takes kind as its last argument and fits any
 * branch. Kinds 5 and 6 do not pass the call's int on; they pass the stored flags with bit 0 set
 * through W.e_2.b0 and return E_2.a.
 */
package fun.harshit.keelgym.ui.spec.analytics;

import W.o_2;

import fun.harshit.keelgym.logic.spec.analytics.AnalyticsData;
import fun.harshit.keelgym.ui.spec.logging.LoggingScreenKt;
import fun.harshit.keelgym.ui.tiles.HomeActions;
import fun.harshit.keelgym.ui.tiles.HomeBoardKt;
import fun.harshit.keelgym.ui.tiles.HomeModel;
import fun.harshit.keelgym.ui.tiles.HomeScreenKt;
import fun.harshit.keelgym.ui.tiles.NextInfo;
import fun.harshit.keelgym.ui.tiles.RestUi;

import app.ui.h1_2;
import app.ui.m1_2;

import i0.q_2;

import n4.E_2;

/**
 * Lambda implementations for logging and home UI wrappers.
 */
public final class LoggingHomeContent implements B4.e_2 {
    public final int kind;
    public final Object secondary;
    public final Object primary;
    public final Object tertiary;
    public final int flags;

    @Override
    public final Object invoke(Object p0, Object p1) {
        // Each branch casts the three fields to different types, so the stored objects must line
        // up with the kind or invoke throws ClassCastException.
        switch (this.kind) {
            case 0:
                return TrendsScreenKt.ExerciseTrendDetailWrapper((AnalyticsData) this.tertiary, (String) this.secondary, (B4.a_2) this.primary, this.flags, (o_2) p0, ((Integer) p1).intValue());
            case 1:
                return LoggingScreenKt.DsDialogHost((String) this.secondary, (B4.a_2) this.primary, (B4.a_2) this.tertiary, this.flags, (o_2) p0, ((Integer) p1).intValue());
            case 2:
                return HomeBoardKt.RestTile((RestUi) this.tertiary, (HomeActions) this.secondary, (q_2) this.primary, this.flags, (o_2) p0, ((Integer) p1).intValue());
            case 3:
                return HomeBoardKt.NextFront((NextInfo) this.tertiary, (HomeModel) this.secondary, (HomeActions) this.primary, this.flags, (o_2) p0, ((Integer) p1).intValue());
            case 4:
                return HomeScreenKt.RecomposeWeightSheet((Double) this.tertiary, (B4.a_2) this.primary, (B4.c_2) this.secondary, this.flags, (o_2) p0, ((Integer) p1).intValue());
            // p1 is only null- and type-checked here; the call uses the adjusted flags instead.
            case 5: {
                ((Integer) p1).getClass();
                // For example, flags 2 becomes 3 before W.e_2.b0 sees it.
                int updatedFlags = W.e_2.b0(this.flags | 1);
                h1_2.c((B4.a_2) this.primary, (String) this.secondary, (q_2) this.tertiary, (o_2) p0, updatedFlags);
                return E_2.a;
            }
            default: {
                ((Integer) p1).getClass();
                int updatedFlags = W.e_2.b0(this.flags | 1);
                // tertiary is passed without a cast, so this branch puts no type check on it.
                m1_2.a(this.tertiary, (q_2) this.secondary, (e0.b_2) this.primary, (o_2) p0, updatedFlags);
                return E_2.a;
            }
        }
    }

    /**
     * Parameter order is tertiary, secondary, primary, flags, kind, which differs from the field
     * declaration order.
     */
    public LoggingHomeContent(Object obj, Object obj2, Object obj3, int i, int i2) {
        this.kind = i2;
        this.secondary = obj2;
        this.primary = obj3;
        this.tertiary = obj;
        this.flags = i;
    }

    /**
     * Builds the dialog-host case: a String label and two B4.a_2 callbacks.
     */
    public LoggingHomeContent(String str, B4.a_2 function0, B4.a_2 function02, int i) {
        this.kind = 1;
        this.secondary = str;
        this.primary = function0;
        this.tertiary = function02;
        this.flags = i;
    }

    /**
     * Builds kind 5: the callback goes to primary and the q_2 to tertiary, matching the h1_2.c
     * branch.
     */
    public LoggingHomeContent(B4.a_2 function0, String str, q_2 modifier, int i) {
        this.kind = 5;
        this.primary = function0;
        this.secondary = str;
        this.tertiary = modifier;
        this.flags = i;
    }

    /**
     * Builds the weight-sheet case; the Double is cast, not unboxed, so a null is not rejected
     * here.
     */
    public LoggingHomeContent(Double d, B4.a_2 function0, B4.c_2 function1, int i) {
        this.kind = 4;
        this.tertiary = d;
        this.primary = function0;
        this.secondary = function1;
        this.flags = i;
    }
}
