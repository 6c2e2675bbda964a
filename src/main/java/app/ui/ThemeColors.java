package app.ui;

import shape.RoundedCornerShape;
import shape.RoundedCornerShapeKt;

/**
 * Reads the theme's corner shapes at call time.
 */
public abstract class ThemeColors {

    /**
     * Falls back to a circle shape.
     */
    public static final RoundedCornerShape DEFAULT_COLORS = RoundedCornerShapeKt.CircleShape;

    /**
     * Each getter reads the current theme on every call; nothing is cached here.
     */
    public static RoundedCornerShape getSurfaceColors() {
        var set = ThemeParser.currentTheme().shapes;
        return set.surface;
    }

    public static RoundedCornerShape getPrimaryColors() {
        var set = ThemeParser.currentTheme().shapes;
        return set.primary;
    }

    public static RoundedCornerShape getAccentColors() {
        var set = ThemeParser.currentTheme().shapes;
        return set.accent;
    }
}
