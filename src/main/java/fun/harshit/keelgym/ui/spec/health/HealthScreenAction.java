/*
 * Bundles three captured values with a kind selector. When invoked, it casts them to the types the
 * chosen health-screen handler needs and calls that handler. The type and role of first, second
 * and third change with kind, so the creator must pass values that match that kind's casts, or
 * invoke() fails with ClassCastException.
 */
package fun.harshit.keelgym.ui.spec.health;

import B4.a_2;
import B4.c_2;

import W.j0_2;

import fun.harshit.keelgym.health.spec.SpecHealthService;
import fun.harshit.keelgym.health.spec.WellbeingLogic;
import fun.harshit.keelgym.model.IntakeStatus;
import fun.harshit.keelgym.model.Substance;
import fun.harshit.keelgym.model.WellbeingEvent;

import app.ui.N1_2;

public final class HealthScreenAction implements a_2 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public HealthScreenAction(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public Object invoke() {
        switch (this.kind) {
            case 0 -> {
                String str = (String) this.third;
                return UnitChipsHandler.selectUnit((c_2) this.first, (String) this.second, str);
            }
            case 1 -> {
                j0_2 mutableState = (j0_2) this.third;
                return LogIntakeStatusHandler.selectStatus((IntakeStatus) this.first, (j0_2) this.second, mutableState);
            }
            case 2 -> {
                N1_2 scope = (N1_2) this.third;
                return SubstanceScheduleActions.clearScheduleAndNotify((SpecHealthService) this.first, (Substance) this.second, scope);
            }
            case 3 -> {
                // Kind 3 passes the three values in stored order, with no reordering.
                return WellbeingKindHandler.handleEntryKind((WellbeingLogic.Kind) this.first, (WellbeingEvent) this.second, (j0_2) this.third);
            }
            // Any kind other than 0 to 3 loads the starting list. Here second is the N1_2 scope,
            // unlike kind 2, where second is the Substance and the scope sits in third.
            default -> {
                j0_2 mutableState = (j0_2) this.third;
                return SubstancesTabKt.loadStartingList((SpecHealthService) this.first, (N1_2) this.second, mutableState);
            }
        }
    }
}
