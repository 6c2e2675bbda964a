/*
 * Captures four objects, an int count and a kind. Each two-argument invoke() then becomes a call
 * on one of seven render functions from the health, logging, setup and home-board screens, with
 * the o_2 and Integer it receives added at the end. The four slots are untyped and reread
 * differently for each kind, so constructor arguments must match the casts of the matching case.
 */
package fun.harshit.keelgym.ui.spec.health;

import B4.a_2;
import B4.c_2;
import B4.e_2;
import B4.f_2;

import W.o_2;

import android.content.Context;

import fun.harshit.keelgym.logic.spec.logging.LoggingEngine;
import fun.harshit.keelgym.model.ExercisePrescription;
import fun.harshit.keelgym.model.Substance;
import fun.harshit.keelgym.ui.spec.logging.LoggingPartsKt;
import fun.harshit.keelgym.ui.spec.logging.LoggingScreenKt;
import fun.harshit.keelgym.ui.spec.setup.ProgramScreensKt;
import fun.harshit.keelgym.ui.tiles.HomeBoardKt;

import app.ui.e0_2;

import i0.q_2;

import java.util.List;

import n4.E_2;

import v0.g_2;

public final class HealthScreenLambda implements e_2 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final int count;

    /**
     * Builds a kind 4 object and stores dismiss in third and onConfirm in first. Case 4 reads them
     * back as third, first, second, fourth, which restores this constructor's argument order for
     * showVersionsList.
     */
    public HealthScreenLambda(a_2 dismiss, e_2 onConfirm, String selectedId, c_2 pickDate, int count) {
        this.kind = 4;
        this.third = dismiss;
        this.first = onConfirm;
        this.second = selectedId;
        this.fourth = pickDate;
        this.count = count;
    }

    /**
     * General constructor for every kind; the slot order must follow the casts of the target case.
     */
    public HealthScreenLambda(Object first, Object second, Object third, Object fourth, int count, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.count = count;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        int kind = this.kind;
        o_2 composer = (o_2) p1;
        // Unboxing throws NullPointerException if p2 is null, and a non-Integer p2 throws
        // ClassCastException, whatever the kind.
        int changed = (Integer) p2;
        switch (kind) {
            case 0 -> {
                return SubstancesTabKt.composeSubstanceSheet((Substance) this.first, (List) this.second, (a_2) this.third, (a_2) this.fourth, this.count, composer, changed);
            }
            case 1 -> {
                return LoggingPartsKt.recomposeRestTile((Long) this.first, (ExercisePrescription) this.second, (q_2) this.third, (Context) this.fourth, this.count, composer, changed);
            }
            case 2 -> {
                return LoggingScreenKt.renderWorkoutPane((LoggingEngine) this.first, (String) this.second, (a_2) this.third, (c_2) this.fourth, this.count, composer, changed);
            }
            case 3 -> {
                return LoggingScreenKt.renderStartPane((LoggingEngine) this.first, (c_2) this.second, (a_2) this.third, (a_2) this.fourth, this.count, composer, changed);
            }
            case 4 -> {
                return ProgramScreensKt.showVersionsList((a_2) this.third, (e_2) this.first, (String) this.second, (c_2) this.fourth, this.count, composer, changed);
            }
            case 5 -> {
                return HomeBoardKt.healthStatEntry((g_2) this.first, (String) this.second, (String) this.third, (q_2) this.fourth, this.count, composer, changed);
            }
            // Unlike the other cases, the default calls e0_2.q directly and does not pass count
            // through. It hands over W.e_2.b0(count | 1), which sets the lowest bit of count
            // first; for example, a count of 6 becomes 7 before b0.
            default -> {
                int changedFlags = W.e_2.b0(this.count | 1);
                e0_2.q((String) this.first, (q_2) this.second, (a_2) this.third, (f_2) this.fourth, composer, changedFlags);
                // Returns E_2.a rather than anything from e0_2.q.
                return E_2.a;
            }
        }
    }
}
