package app.ui;

public final class ExpandedLabelEffect implements B4.c_2 {
    public final int mode;
    public final boolean showLabel;
    public final W.j0_2 expanded;

    public ExpandedLabelEffect(int i, W.j0_2 mutableState, boolean z) {
        this.mode = i;
        this.showLabel = z;
        this.expanded = mutableState;
    }

    @Override
    public final Object invoke(Object obj) {
        N0.z_2 contentScope;
        int i = this.mode;
        // The cast happens before the switch, so a wrong argument type fails in every mode.
        contentScope = (N0.z_2) obj;
        switch (i) {
            case 0:
                N0.x_2.d(contentScope);
                // Without showLabel only N0.x_2.d is applied. The label re-reads expanded on every
                // call.
                if (this.showLabel) {
                    N0.x_2.i(((Boolean) this.expanded.getValue()).booleanValue() ? "Expanded" : "Collapsed", contentScope);
                }
                return n4.E_2.a;
            default:
                N0.x_2.d(contentScope);
                if (this.showLabel) {
                    N0.x_2.i(((Boolean) this.expanded.getValue()).booleanValue() ? "Expanded" : "Collapsed", contentScope);
                }
                return n4.E_2.a;
        }
    }
}
