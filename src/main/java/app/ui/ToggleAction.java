/*
 * Initializer that builds a new Boolean MutableState with structural equality, starting at enabled
 * || !visible. Both modes do the same.
 */
package app.ui;

public final class ToggleAction implements kotlin.jvm.functions.Function0 {
    public final int mode;
    public final boolean enabled;
    public final boolean visible;

    public ToggleAction(int i, boolean z, boolean z2) {
        this.mode = i;
        this.enabled = z;
        this.visible = z2;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                // Example: enabled false and visible true gives false. visible false gives true
                // whatever enabled is.
                return androidx.compose.runtime.SnapshotStateKt.mutableStateOf(this.enabled || !this.visible, androidx.compose.runtime.SnapshotStateKt.structuralEqualityPolicy());
            default:
                return androidx.compose.runtime.SnapshotStateKt.mutableStateOf(this.enabled || !this.visible, androidx.compose.runtime.SnapshotStateKt.structuralEqualityPolicy());
        }
    }
}
