package app.ui;

import G3.C5;

public final class CornerOffsetCalculator implements B4.e_2 {
    public final float $width;
    public final float $height;
    public final float $slopeWidth;

    public CornerOffsetCalculator(
            float target,
            float factor2,
            float meshSize) {
        $width = target;
        $height = factor2;
        $slopeWidth = meshSize;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        float f = (Float) obj;
        float f2 = (Float) obj2;
        // Passes ($width - second input, $height - $slopeWidth + first input) to C5.a. For
        // example, width 100, height 50, slope 8 and input (2, 3) give (97, 44).
        o0.e_2 spacing = new o0.e_2(
                C5.a(
                        $width - f2,
                        $height - $slopeWidth + f));
        return spacing;
    }
}
