/*
 * Wraps one of two no-argument callbacks, chosen by which constructor built the object. Kind 0
 * forwards the captured B4.a_2 and two j0_2 values to SpecHostsKt.applyDataSelection and returns
 * its result. Kind 1 reads a nullable epoch-millisecond value from an I0, passes it to the sink as
 * a UTC calendar date, then runs onDone and returns E_2.a.
 */
package fun.harshit.keelgym.ui.spec;

import T.I0;

import W.j0_2;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;

import n4.E_2;

/**
 * Lambda implementations for data selection and date picker confirmation.
 */
public final class DateSelectionAction implements B4.a_2 {
    public final int kind;
    public final Object source;
    public final Object sink;
    public final B4.a_2 onDone;

    @Override
    public final Object invoke() {
        // Only the two constructors set kind, to 0 or 1, and any value other than 0 takes the date
        // path.
        switch (this.kind) {
            case 0:
                return SpecHostsKt.applyDataSelection(this.onDone, (j0_2) this.source, (j0_2) this.sink);
            default:
                // A null here means no value is present, and the date step is skipped.
                Long millis = ((I0) this.source).b();
                if (millis != null) {
                    // The conversion is always done in UTC whatever the device time zone, so
                    // 86,400,000 ms becomes 1970-01-02 and -1 ms becomes 1969-12-31.
                    LocalDate date = Instant.ofEpochMilli(millis.longValue()).atZone(ZoneOffset.UTC).toLocalDate();
                    ((B4.c_2) this.sink).invoke(date);
                }
                // Runs whether or not a value was present; a null value skips only the sink call.
                this.onDone.invoke();
                return E_2.a;
        }
    }

    public DateSelectionAction(I0 datePickerState, B4.c_2 function1, B4.a_2 function0) {
        this.kind = 1;
        this.source = datePickerState;
        this.sink = function1;
        this.onDone = function0;
    }

    public DateSelectionAction(B4.a_2 onDone, j0_2 source, j0_2 state) {
        this.kind = 0;
        this.onDone = onDone;
        this.source = source;
        this.sink = state;
    }
}
