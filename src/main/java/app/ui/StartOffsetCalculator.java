package app.ui;

import G3.C5;

public final class StartOffsetCalculator implements B4.e_2 {
    public final float $slopeWidth;

    public StartOffsetCalculator(float f) {
        $slopeWidth = f;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        float f = (Float) obj;
        // The inputs are swapped: the second input goes first, then $slopeWidth minus the first.
        // For example, slope 8 and input (2, 3) give (3, 6).
        o0.e_2 baseWidth = new o0.e_2(
                C5.a((Float) obj2, $slopeWidth - f));
        return baseWidth;
    }
}
