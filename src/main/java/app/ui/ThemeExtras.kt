/*
 * Holds per-theme styling and motion options as an immutable value with hand-written equality,
 * hashing and text form. equals and hashCode both cover all 21 properties, so two instances are
 * equal only when every field matches, and equal instances hash alike. DEFAULT supplies the
 * baseline set of values.
 */
package app.ui

/**
 * MenuDefaults.resolveAccentColor reads tintLight, falling back to the theme accent when it is
 * null. typeStyle, expressive, motionStyle and motionIntensity drive the checks in MenuDefaults
 * and MotionDefaults.
 */
class ThemeExtras(
    val glow: Float,
    val glassBlur: Float,
    val glassOpacity: Float?,
    val radiusScale: Float,
    val motionIntensity: Float,
    val density: Float,

    val haptics: Boolean,
    val typeStyle: String,
    val corner: String,
    val expressive: Boolean,
    val material: String,

    val motionStyle: String,
    val icons: String,
    val grouped: Boolean,

    val tintLight: Int?,
    val tintDark: Int?,

    val tintSurface: Int?,
    val tintOutline: Int?,

    val scrimOpacity: Float,
    val elevationDp: Float,
    val cornerScale: Float
) {
    override fun equals(other: Any?): Boolean {
        // Compares every constructor property; for the nullable tints and glassOpacity, two nulls
        // count as equal.
        return other is ThemeExtras &&
            glow == other.glow &&
            glassBlur == other.glassBlur &&
            glassOpacity == other.glassOpacity &&
            radiusScale == other.radiusScale &&
            motionIntensity == other.motionIntensity &&
            density == other.density &&
            haptics == other.haptics &&
            typeStyle == other.typeStyle &&
            corner == other.corner &&
            expressive == other.expressive &&
            material == other.material &&
            motionStyle == other.motionStyle &&
            icons == other.icons &&
            grouped == other.grouped &&
            tintLight == other.tintLight &&
            tintDark == other.tintDark &&
            tintSurface == other.tintSurface &&
            tintOutline == other.tintOutline &&
            scrimOpacity == other.scrimOpacity &&
            elevationDp == other.elevationDp &&
            cornerScale == other.cornerScale
    }

    override fun hashCode(): Int {
        // Builds a list of all 21 values and returns its hashCode, which folds the elements in
        // order as 31 * h + element hash, with null elements adding 0.
        return listOf<Any?>(
            glow,
            glassBlur,
            glassOpacity,
            radiusScale,
            motionIntensity,
            density,
            haptics,
            typeStyle,
            corner,
            expressive,
            material,
            motionStyle,
            icons,
            grouped,
            tintLight,
            tintDark,
            tintSurface,
            tintOutline,
            scrimOpacity,
            elevationDp,
            cornerScale
        ).hashCode()
    }

    override fun toString(): String {
        // The text covers glow through grouped only; the tint, scrim, elevation and cornerScale
        // values are not printed.
        return "ThemeExtras(glow=" + glow + ", glassBlur=" + glassBlur + ", glassOpacity=" + glassOpacity +
            ", radiusScale=" + radiusScale + ", motionIntensity=" + motionIntensity + ", density=" + density +
            ", haptics=" + haptics + ", typeStyle=" + typeStyle + ", corner=" + corner +
            ", expressive=" + expressive + ", material=" + material + ", motionStyle=" + motionStyle +
            ", icons=" + icons + ", grouped=" + grouped + ")"
    }

    companion object {
        /**
         * Classic type and motion styles with expressive on, so isClarityActive is false and the
         * non-clarity springs apply. With no tints, resolveAccentColor falls back to accentColor.
         * motionIntensity 1 keeps shouldSkipAnimation false unless reduced motion or power save is
         * active.
         */
        val DEFAULT = ThemeExtras(
            glow = 1.0f,
            glassBlur = 0.0f,
            glassOpacity = null,
            radiusScale = 1.0f,
            motionIntensity = 1.0f,
            density = 1.0f,
            haptics = true,
            typeStyle = "classic",
            corner = "round",
            expressive = true,
            material = "solid",
            motionStyle = "classic",
            icons = "material",
            grouped = false,
            tintLight = null,
            tintDark = null,
            tintSurface = null,
            tintOutline = null,
            scrimOpacity = 16.0f,
            elevationDp = 16.0f,
            cornerScale = 16.0f
        )
    }
}
