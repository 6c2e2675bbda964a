/*
 * Holds a boolean, a captured value and a code, and on each one-argument call passes all three to
 * a bar path, chart or health inbox handler picked by the code. The argument is unboxed or cast to
 * the type that branch needs.
 */
package fun.harshit.keelgym.ui;

import java.time.LocalDate;

public final class FlagDispatchFn implements B4.c_2 {
    public final int kind;
    public final boolean flag;

    public final Object value;

    public FlagDispatchFn(int kind, Object value, boolean flag) {
        this.kind = kind;
        this.flag = flag;
        this.value = value;
    }

    @Override
    public final Object invoke(Object arg) {
        // kind selects the call site this callback stands for
        switch (this.kind) {
            case 0:
                // A null argument throws NullPointerException at floatValue before
                // setProgressScaled runs; case 1 unboxes a Double the same way.
                return BarPathKt$BarPathScreen$track$1$r$1.setProgressScaled(this.flag, (W.f0_2) this.value, ((Float) arg).floatValue());
            case 1:
                return ChartsKt.formatValue(this.flag, (B4.c_2) this.value, ((Double) arg).doubleValue());
            default:
                return HealthInboxKt.selectDate(this.flag, (W.j0_2) this.value, (LocalDate) arg);
        }
    }
}
