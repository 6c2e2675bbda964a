/*
 * Wraps DoubleFormatter.formatOneDecimal as a one-argument callback; a non-Double argument throws
 * ClassCastException.
 */
package fun.harshit.keelgym.ui.spec.health;

import B4.c_2;

public final class DoubleValueCallback implements c_2 {
    public DoubleValueCallback() {
    }

    @Override
    public Object invoke(Object x) {
        return DoubleFormatter.formatOneDecimal((Double) x);
    }
}
