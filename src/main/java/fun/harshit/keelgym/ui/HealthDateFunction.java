/*
 * Passes a picked LocalDate, together with a captured state, day count and flag, to
 * HealthMainKt.updatePhaseDate and returns its result.
 */
package fun.harshit.keelgym.ui;

import java.time.LocalDate;

public final class HealthDateFunction implements B4.c_2 {
    public final W.j0_2 state;
    public final int days;
    public final boolean flagged;

    public HealthDateFunction(int days, W.j0_2 state, boolean flagged) {
        this.state = state;
        this.days = days;
        this.flagged = flagged;
    }

    @Override
    public final Object invoke(Object input) {
        LocalDate date = (LocalDate) input;
        return HealthMainKt.updatePhaseDate(state, days, flagged, date);
    }
}
