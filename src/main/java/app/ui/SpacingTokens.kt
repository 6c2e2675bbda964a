/*
 * Reads the current theme's spacing scale on every access and exposes its six steps as properties,
 * aliases and plain functions, plus static getters for Java. Nothing is cached, so a theme swap
 * shows up at the next read.
 */
package app.ui

import androidx.compose.ui.unit.Dp

/**
 * Theme spacing tokens exposed as simple getters.
 */
object SpacingTokens {

/**
 * A fixed number kept apart from the theme; no getter here reads it.
 */
const val BASE_SPACING = 2f

val spacingXs: Dp get() {
		        val set = ThemeParser.currentTheme().spacing
		        return set.xs
		        }

val spacingSm: Dp get() {
		        val set = ThemeParser.currentTheme().spacing
		        return set.sm
		        }

val spacingMd: Dp get() {
		        val set = ThemeParser.currentTheme().spacing
		        return set.md
		        }

val spacingLg: Dp get() {
		        val set = ThemeParser.currentTheme().spacing
		        return set.lg
		        }

val spacingXl: Dp get() {
		        val set = ThemeParser.currentTheme().spacing
		        return set.xl
		        }

val spacingXxl: Dp get() {
		        val set = ThemeParser.currentTheme().spacing
		        return set.xxl
		        }

    // The same steps under the other names the screens read them by.
    val xs get() = spacingXs
    val sm get() = spacingSm
    /**
     * small, itemGap and verticalGap all resolve to the sm step.
     */
    val small get() = spacingSm
    val itemGap get() = spacingSm
    val md get() = spacingMd
    val MD get() = spacingMd
    val medium get() = spacingMd
    val gap get() = spacingMd
    val lg get() = spacingLg
    val edge get() = spacingLg
    val inset get() = spacingLg
    val pageGutter get() = spacingLg
    val xl get() = spacingXl
    val bottom get() = spacingXl
    /**
     * ring and noteGap below map to the smallest step, xs, not to sm.
     */
    val ring get() = spacingXs
    fun spacingXs() = spacingXs
    fun spacingSm() = spacingSm
    fun spacingMd() = spacingMd
    fun spacingLg() = spacingLg
    fun md() = spacingMd
    fun gap() = spacingMd
    fun noteGap() = spacingXs
    fun verticalGap() = spacingSm

    // Getters for Java callers, which read a Dp as its float value.
    @JvmStatic @JvmName("getSpacingXs") fun getSpacingXs(): Dp = spacingXs
    /**
     * getSpacingS and getSpacingM return the same values as getSpacingSm and getSpacingMd.
     */
    @JvmStatic @JvmName("getSpacingS") fun getSpacingS(): Dp = spacingSm
    @JvmStatic @JvmName("getSpacingSm") fun getSpacingSm(): Dp = spacingSm
    @JvmStatic @JvmName("getSpacingM") fun getSpacingM(): Dp = spacingMd
    @JvmStatic @JvmName("getSpacingMd") fun getSpacingMd(): Dp = spacingMd
    @JvmStatic @JvmName("getSpacingLg") fun getSpacingLg(): Dp = spacingLg
    @JvmStatic @JvmName("getSpacingXl") fun getSpacingXl(): Dp = spacingXl
    /**
     * The xxl step can be reached only through spacingXxl and this getter; it has no short alias.
     */
    @JvmStatic @JvmName("getSpacingXxl") fun getSpacingXxl(): Dp = spacingXxl
}
