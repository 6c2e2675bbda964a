package app.ui;

public final class OrUnknownSupplier implements B4.a_2 {

    public final int mode;

    public final B4.a_2 inner;

    public OrUnknownSupplier(B4.a_2 function0, int i) {
        this.mode = i;
        this.inner = function0;
    }

    @Override
    public final Object invoke() {
        // Modes 0 and 1 both run inner and always return true.
        switch (this.mode) {
            case 0:
                this.inner.invoke();
                return Boolean.TRUE;
            case 1:
                this.inner.invoke();
                return Boolean.TRUE;
            default:
                // In the default mode inner must return a CharSequence. When J4.u_2.B(s) holds,
                // "unknown" is returned in its place.
                CharSequence s = (CharSequence) this.inner.invoke();
                if (J4.u_2.B(s)) {
                    s = "unknown";
                }
                return (String) s;
        }
    }
}
