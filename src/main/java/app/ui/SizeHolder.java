package app.ui;

/**
 * Holds a size and a visibility flag.
 */
public final class SizeHolder implements E0.T_2 {
    public final b1.g_2 size;
    public final boolean visible;

    public SizeHolder(b1.g_2 size, boolean visible) {
        this.size = size;
        this.visible = visible;
    }

    @Override
    public final Object j() {
        // Returns the holder itself, so its fields are read directly.
        return this;
    }
}
