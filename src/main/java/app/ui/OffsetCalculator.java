package app.ui;

import G3.C5;

public final class OffsetCalculator implements B4.e_2 {
    public final int $type;
    public final float base;
    public final float span;

    public OffsetCalculator(float f, float f2, int i) {
        $type = i;
        this.base = f;
        this.span = f2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int type = $type;
        float along = (Float) obj;
        float newValue = (Float) obj2;
        switch (type) {
            case 0:
                // Type 0 passes (base - span + along, newValue) to C5.a; other types pass (base -
                // along, span - newValue). For example, with base 100 and span 10, input (2, 3)
                // gives (92, 3) for type 0 and (98, 7) otherwise.
                o0.e_2 baseWidth = new o0.e_2(
                        C5.a(base - span + along, newValue));
                return baseWidth;
            default:
                o0.e_2 size = new o0.e_2(
                        C5.a(base - along, span - newValue));
                return size;
        }
    }
}
