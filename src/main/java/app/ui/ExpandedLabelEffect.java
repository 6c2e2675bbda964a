/*
 * Semantics block run on a SemanticsPropertyReceiver. It always marks the node as a heading. When
 * showLabel is true, it also sets the state description to "Expanded" or "Collapsed" from the
 * shared expanded state. Both mode branches do exactly the same steps, so mode does not change the
 * outcome.
 */
package app.ui;

public final class ExpandedLabelEffect implements kotlin.jvm.functions.Function1 {
    public final int mode;
    public final boolean showLabel;
    /**
     * Shared with the composable that owns it; only read here, never written.
     */
    public final androidx.compose.runtime.MutableState expanded;

    public ExpandedLabelEffect(int i, androidx.compose.runtime.MutableState mutableState, boolean z) {
        this.mode = i;
        this.showLabel = z;
        this.expanded = mutableState;
    }

    @Override
    public final Object invoke(Object obj) {
        androidx.compose.ui.semantics.SemanticsPropertyReceiver contentScope;
        int i = this.mode;
        // The caller must pass a SemanticsPropertyReceiver; any other argument type fails this
        // cast.
        contentScope = (androidx.compose.ui.semantics.SemanticsPropertyReceiver) obj;
        switch (i) {
            case 0:
                androidx.compose.ui.semantics.SemanticsPropertiesKt.heading(contentScope);
                // Without showLabel only heading() is applied. The label re-reads expanded on every
                // call.
                if (this.showLabel) {
                    // The unboxing cast needs the state to hold a non-null Boolean, or this line
                    // throws.
                    androidx.compose.ui.semantics.SemanticsPropertiesKt.setStateDescription(contentScope, ((Boolean) this.expanded.getValue()).booleanValue() ? "Expanded" : "Collapsed");
                }
                // Unit is returned because Function1 must return a value.
                return kotlin.Unit.INSTANCE;
            default:
                androidx.compose.ui.semantics.SemanticsPropertiesKt.heading(contentScope);
                if (this.showLabel) {
                    androidx.compose.ui.semantics.SemanticsPropertiesKt.setStateDescription(contentScope, ((Boolean) this.expanded.getValue()).booleanValue() ? "Expanded" : "Collapsed");
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}
