/*
 * Parent-data modifier carrying a Dp size and a visibility flag; modifyParentData returns this
 * object itself, discarding whatever parentData it receives.
 */
package app.ui;

public final class SizeHolder implements androidx.compose.ui.layout.ParentDataModifier {
    public final androidx.compose.ui.unit.Dp size;
    public final boolean visible;

    public SizeHolder(androidx.compose.ui.unit.Dp size, boolean visible) {
        this.size = size;
        this.visible = visible;
    }

    @Override
    public final Object modifyParentData(androidx.compose.ui.unit.Density density, Object parentData) {
        return this;
    }
}
