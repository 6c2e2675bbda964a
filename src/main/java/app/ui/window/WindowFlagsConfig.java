/*
 * Turns window options into one int of WindowManager layout flags plus booleans, compared by
 * value. focusable, securePolicy and clippingEnabled are not stored directly; they survive only
 * through windowFlags and isDefaultWidth. equals and hashCode both use windowFlags and the four
 * booleans.
 */
package app.ui.window;

import androidx.compose.runtime.ProvidableCompositionLocal;

import v.V_2;

public final class WindowFlagsConfig {
    public final boolean decorFitsSystemWindows;
    public final boolean dismissOnBackPress;
    public final boolean dismissOnClickOutside;
    public final boolean isDefaultWidth;
    public final int windowFlags;

    public WindowFlagsConfig(int mask, boolean focusable) {
        // Bit 1 of mask forces a non-focusable window, and every other option is fixed, with
        // securePolicy 1 and clipping on, so windowFlags is 262144 or 262152 and isDefaultWidth is
        // true.
        this((mask & 1) != 0 ? false : focusable, true, true, 1, true, true);
    }

    public WindowFlagsConfig(boolean focusable, boolean dismissOnBackPress, boolean dismissOnClickOutside, int securePolicy, boolean decorFitsSystemWindows, boolean clippingEnabled) {
        C_2 local = WindowLocals.local;
        // 262144 is FLAG_ALT_FOCUSABLE_IM; a non-focusable window also gets FLAG_NOT_FOCUSABLE (8).
        int flags;
        if (!focusable) {
            flags = 262152;
        } else {
            flags = 262144;
        }
        // 8192 is FLAG_SECURE, 512 is FLAG_LAYOUT_NO_LIMITS.
        if (securePolicy == 2) {
            flags |= 8192;
        }
        // Non-focusable with securePolicy 2 and clipping off gives 262152 | 8192 | 512 = 270856.
        int resolvedFlags = !clippingEnabled ? flags | 512 : flags;
        // isDefaultWidth is true only for securePolicy 1; values 0 and 2 leave it false.
        boolean defaultPolicy = securePolicy == 1;
        this.windowFlags = resolvedFlags;
        this.isDefaultWidth = defaultPolicy;
        this.dismissOnBackPress = dismissOnBackPress;
        this.dismissOnClickOutside = dismissOnClickOutside;
        this.decorFitsSystemWindows = decorFitsSystemWindows;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof WindowFlagsConfig)) {
            return false;
        }
        WindowFlagsConfig windowFlagsConfig = (WindowFlagsConfig) obj;
        return this.windowFlags == windowFlagsConfig.windowFlags && this.isDefaultWidth == windowFlagsConfig.isDefaultWidth && this.dismissOnBackPress == windowFlagsConfig.dismissOnBackPress && this.dismissOnClickOutside == windowFlagsConfig.dismissOnClickOutside && this.decorFitsSystemWindows == windowFlagsConfig.decorFitsSystemWindows;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(false) + V_2.a(V_2.a(V_2.a(V_2.a(this.windowFlags * 31, 31, this.isDefaultWidth), 31, this.dismissOnBackPress), 31, this.dismissOnClickOutside), 31, this.decorFitsSystemWindows);
    }
}
