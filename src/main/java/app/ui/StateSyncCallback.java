package app.ui;

public final class StateSyncCallback implements B4.c_2 {
    public final int $type;
    public final W.j0_2 state;

    public StateSyncCallback(int estimatedSize, W.j0_2 threshold) {
        $type = estimatedSize;
        this.state = threshold;
    }

    @Override
    public final Object invoke(Object obj) {
        int type = $type;
        n0.t_2 source = (n0.t_2) obj;
        // Type 0 copies source.b() into state; every other type copies source.a(). The argument is
        // cast to n0.t_2 before the switch.
        switch (type) {
            case 0:
                Boolean value = source.b();
                state.setValue(value);
                return n4.E_2.a;
            default:
                Boolean other = source.a();
                state.setValue(other);
                return n4.E_2.a;
        }
    }
}
