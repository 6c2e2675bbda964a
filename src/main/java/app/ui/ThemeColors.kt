package app.ui

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape

/**
 * Reads the theme's corner shapes at call time.
 */
object ThemeColors {

    /**
     * Falls back to a circle shape.
     */
    @JvmField
    val DEFAULT_COLORS: RoundedCornerShape = CircleShape

    /**
     * Each getter reads the current theme on every call; nothing is cached here.
     */
    @JvmStatic
    val surfaceColors: RoundedCornerShape get() {
        val set = ThemeParser.currentTheme().shapes
        return set.surface
    }

    @JvmStatic
    val primaryColors: RoundedCornerShape get() {
        val set = ThemeParser.currentTheme().shapes
        return set.primary
    }

    @JvmStatic
    val accentColors: RoundedCornerShape get() {
        val set = ThemeParser.currentTheme().shapes
        return set.accent
    }

    // The same shapes under the other names the screens read them by.
    val surface get() = surfaceColors
    fun surfaceColors() = surfaceColors
    fun primaryColors() = primaryColors
    fun cornerShape() = surfaceColors
}
