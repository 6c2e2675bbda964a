package app.ui;

import kotlin.jvm.functions.Function0;

public final class ButtonOptions {
    public final String label;
    public final Function0 onClick;
    public final boolean emphasized;
    public final String subtitle;
    public final v0.g_2 icon;

    /**
     * Bits of mask pick defaults: bit 4 forces emphasized to false and bit 16 forces icon to null,
     * so mask 20 drops both. Other bits are ignored. Subtitle is always null.
     */
    public ButtonOptions(String label, Function0 onClick, boolean emphasized, v0.g_2 icon, int mask) {
        emphasized = (mask & 4) != 0 ? false : emphasized;
        icon = (mask & 16) != 0 ? null : icon;
        this.label = label;
        this.onClick = onClick;
        this.emphasized = emphasized;
        this.subtitle = null;
        this.icon = icon;
    }
}
