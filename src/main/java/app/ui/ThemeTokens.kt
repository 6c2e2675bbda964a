/*
 * Holds the theme's value types and how screens reach them: raw tokens for radii, spacing, fonts
 * and colours go into ThemeTokens, whose constructor builds ThemeTypography, ThemeShapes,
 * ThemeSettings and MotionSettings from them once. All derived values are fixed at construction,
 * so a changed theme means building a new ThemeTokens rather than mutating one. Most of
 * ThemeTokens is alias getters that map the many names callers use onto a few raw colours.
 * defaultThemeColors gives the built-in dark theme, and the ShapeTokens companion reads the live
 * theme from ThemeParser on each access.
 */
package app.ui

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** Corner radii of the theme ("shape" in the theme JSON); a null pill means fully round. */
data class ShapeTokens(val xs: Dp, val small: Dp, val medium: Dp, val large: Dp, val xl: Dp, val pill: Dp?) {
    // The corner radius of the home-screen widgets.
    val radius: Dp get() = large

    /** The current theme's shapes, as the kit reads them. */
    companion object {
        /**
         * Each getter goes back to ThemeParser.currentTheme at every access and caches nothing, so
         * it follows theme switches; large, card and cardShape all end at the same large value.
         */
        val pill get() = ThemeParser.currentTheme.shapes.pill
        val large get() = ThemeParser.currentTheme.shapes.large
        val card get() = ThemeParser.currentTheme.shapes.large
        val cardShape get() = card
        val field get() = ThemeParser.currentTheme.shapes.medium
    }
}

/** Spacing steps of the theme ("space" in the theme JSON). */
data class SpaceTokens(val xs: Dp, val s: Dp, val m: Dp, val l: Dp, val xl: Dp, val xxl: Dp) {
    /**
     * Short aliases for s, m and l only; xs, xl and xxl have none.
     */
    val sm: Dp get() = s
    val md: Dp get() = m
    val lg: Dp get() = l
}

/** Font choices of the theme ("font" in the theme JSON); null keeps the platform default. */
data class TypeTokens(
    val heading: FontFamily?,
    val body: FontFamily?,
    val label: FontFamily?,
    val figure: FontFamily?,
    val num: FontFamily?,
    val scale: Float,
    val clarity: Boolean
)

/**
 * Stored in ThemeTokens.aurora; the default theme uses Full.
 */
enum class AuroraMode { Full, Grid, Off }

/** Text styles of the current theme, scaled by its type scale. */
class ThemeTypography(val type: TypeTokens) {
    /**
     * Size, line height and letter spacing are multiplied by type.scale, but weight is not; with
     * scale 1.2 the body style becomes 15 × 1.2 = 18sp on a 21 × 1.2 = 25.2sp line.
     */
    private fun style(size: Float, line: Float, weight: FontWeight, family: FontFamily?, spacing: Float = 0f) =
        TextStyle(
            fontSize = (size * type.scale).sp, lineHeight = (line * type.scale).sp, fontWeight = weight,
            fontFamily = family, letterSpacing = (spacing * type.scale).sp
        )

    /**
     * Every style is computed once when this object is built, so a later scale change needs a new
     * ThemeTypography.
     */
    val display = style(34f, 40f, FontWeight.Bold, type.heading, -0.4f)
    val headline = style(24f, 30f, FontWeight.SemiBold, type.heading, -0.2f)
    val title = style(20f, 26f, FontWeight.SemiBold, type.heading, -0.1f)
    val subtitle = style(17f, 22f, FontWeight.Medium, type.body)
    val body = style(15f, 21f, FontWeight.Normal, type.body)
    /**
     * Copied from body, so the scale is already applied and only the weight changes.
     */
    val bodyStrong = body.copy(fontWeight = FontWeight.SemiBold)
    val bodyCompact = style(14f, 18f, FontWeight.Normal, type.body)
    val label = style(13f, 18f, FontWeight.Medium, type.label, -0.04f)
    val labelStrong = label.copy(fontWeight = FontWeight.SemiBold)
    val caption = style(12f, 16f, FontWeight.Normal, type.body)
    /**
     * Uses the num family, then figure when num is null; with both null the platform default font
     * is used.
     */
    val numeric = style(20f, 24f, FontWeight.SemiBold, type.num ?: type.figure)
    val actionStrong = style(16f, 20f, FontWeight.SemiBold, type.label, -0.18f)
    /**
     * Same as headline except for explicit start alignment.
     */
    val screenTitle = headline.copy(textAlign = TextAlign.Start)

    // The same styles under the names the kit's callers read.
    val heading get() = headline
    /**
     * These getters return the existing style instances and build nothing new.
     */
    val headlineLarge get() = headline
    val headlineMedium get() = headline
    val titleLarge get() = title
    val titleMedium get() = subtitle
    val titleSmall get() = subtitle
    val cardTitle get() = subtitle
    val sectionTitle get() = labelStrong
    val sectionLabel get() = labelStrong
    val firstStyle get() = title
    val titleStyle get() = title
    val bodyStyle get() = body
    val bodySmall get() = bodyCompact
    val typography get() = body
    val rowText get() = body
    val field get() = body
    val value get() = bodyStrong
    val labelStyle get() = label
    val labelSmall get() = caption
    val helper get() = caption
    val small get() = caption
    val smallStyle get() = caption
    val detail get() = caption
    val captionStyle get() = caption
    val mutedStyle get() = caption
    val numeral get() = numeric
    val textStyle get() = body

    /**
     * Maps a style name to a style, case-sensitively, and gives null for any other name such as
     * "Body"; "secondary" goes through labelSmall to caption, and "button" gives actionStrong,
     * 16sp SemiBold in the label family at scale 1.
     */
    fun textStyle(name: String): TextStyle? = when (name) {
        "button" -> actionStrong
        "secondary" -> labelSmall
        "bodySmall" -> bodySmall
        "body" -> body
        "label" -> label
        "title" -> title
        "caption" -> caption
        "heading" -> heading
        "display" -> display
        else -> null
    }
}

/** Corner shapes built from the theme's radii. */
class ThemeShapes(shape: ShapeTokens) {
    /**
     * Each shape is built once from the radii passed in.
     */
    @JvmField val extraSmall = RoundedCornerShape(shape.xs)
    @JvmField val small = RoundedCornerShape(shape.small)
    @JvmField val medium = RoundedCornerShape(shape.medium)
    @JvmField val large = RoundedCornerShape(shape.large)
    /**
     * With no pill radius the shape uses 50 percent corners, half of the shorter side, so any size
     * comes out fully round.
     */
    @JvmField val pill = shape.pill?.let { RoundedCornerShape(it) } ?: RoundedCornerShape(50)
    /**
     * Only the top corners are rounded, with the xl radius; the bottom corners stay square.
     */
    @JvmField val sheet = RoundedCornerShape(topStart = shape.xl, topEnd = shape.xl)
    /**
     * surface, primary and accent are the same instances as medium, large and pill; these are the
     * names ThemeColors reads.
     */
    @JvmField val surface = medium
    @JvmField val primary = large
    @JvmField val accent = pill
    /**
     * A raw Dp rather than a shape, for callers that draw their own corners.
     */
    val cornerRadius = shape.medium
}

/** The theme's switches as the kit reads them (haptics, corners, icon set, motion). */
class ThemeSettings(extras: ThemeExtras) {
    /**
     * All four names hold the same extras.haptics value, read once at construction.
     */
    @JvmField val enabled = extras.haptics
    @JvmField val hapticsEnabled = extras.haptics
    @JvmField val haptics = extras.haptics
    @JvmField val hapticFeedback = extras.haptics
    @JvmField val cornerStyle = extras.corner
    @JvmField val iconSet = extras.icons
}

class MotionSettings(extras: ThemeExtras) {
    /**
     * Motion counts as on only for an intensity strictly above zero; zero or a negative value
     * turns it off.
     */
    @JvmField val enabled = extras.motionIntensity > 0f
}

/**
 * The theme ThemeParser builds: the raw tokens of the theme JSON and, below them, the names the
 * kit reads them under.
 */
class ThemeTokens(
    val rev: String,
    val dark: Boolean,
    val ink: Color,
    val inkRaised: Color,
    val card: Color,
    val line: Color,
    val textHi: Color,
    val textLo: Color,
    val textDim: Color,
    val outline: Color,
    val raisedHigh: Color,
    val accent: Color,
    val accentDeep: Color,
    val up: Color,
    val down: Color,
    val warn: Color,
    val info: Color,
    val series: List<Color>,
    val candleUp: Color,
    val candleDown: Color,
    val chartInk: Color,
    val shape: ShapeTokens,
    val space: SpaceTokens,
    val typeTokens: TypeTokens,
    val glassAlpha: Float,
    val borderStyle: Int,
    val sheen: Boolean,
    val shadow: Boolean,
    val aurora: AuroraMode,
    val auroraColors: List<Color>,
    val cloudMul: Float,
    val extras: ThemeExtras
) {
    /**
     * Built once from the constructor arguments, so these never follow later changes elsewhere.
     */
    @JvmField val typography = ThemeTypography(typeTokens)
    @JvmField val shapes = ThemeShapes(shape)
    /**
     * The same SpaceTokens instance as space, not a copy.
     */
    @JvmField val spacing = space
    @JvmField val settings = ThemeSettings(extras)
    /**
     * prefs, preferences, config and haptics all point to the single ThemeSettings built above.
     */
    @JvmField val prefs = settings
    @JvmField val preferences = settings
    @JvmField val config = settings
    @JvmField val haptics = settings
    @JvmField val motion = MotionSettings(extras)

    /**
     * The getters below only rename raw tokens; changing a raw token changes every alias that
     * reads it.
     */
    val isDark get() = dark
    val isDarkMode get() = dark
    val background get() = ink
    val surface get() = card
    val surfaceColor get() = card
    val containerColor get() = card
    val cardColor get() = card
    val surfaceLow get() = inkRaised
    val surfaceAlt get() = inkRaised
    val surfaceContainer get() = inkRaised
    val chrome get() = inkRaised
    val raised get() = raisedHigh
    val surfaceVariant get() = raisedHigh
    val control get() = raisedHigh
    val surfaceRecessed get() = ink
    val sunken get() = ink
    val primary get() = accent
    val primaryColor get() = accent
    val accentColor get() = accent
    val highlightColor get() = accent
    val secondary get() = accentDeep
    val accentContainer get() = accentDeep
    /**
     * A set tintLight becomes the colour; otherwise this falls back to the background ink.
     */
    val onPrimary get() = extras.tintLight?.let { Color(it) } ?: background // as the colour scheme gives onPrimary
    val onAccent get() = onPrimary
    /**
     * Accent at 16% alpha, so the surface below shows through an active control.
     */
    val ctrlActiveBg get() = accent.copy(alpha = 0.16f)
    val text get() = textHi
    val textPrimary get() = textHi
    val textColor get() = textHi
    val textColour get() = textHi
    val onSurface get() = textHi
    val textSecondary get() = textLo
    val muted get() = textLo
    val mutedColor get() = textLo
    val mutedText get() = textLo
    val onSurfaceVariant get() = textLo
    val labelColor get() = textLo
    val labelColour get() = textLo
    val secondaryText get() = textLo
    val textMuted get() = textDim
    val subtle get() = textDim
    val hint get() = textDim
    val placeholder get() = textDim
    val faint get() = textDim
    val outlineColor get() = outline
    val outlineVariant get() = line
    val divider get() = line
    val separator get() = line
    val border get() = line
    val track get() = line
    val clarityTrack get() = line
    /**
     * Primary text colour at 8% alpha, laid over a pressed element.
     */
    val pressedOverlay get() = textHi.copy(alpha = 0.08f)
    val danger get() = down
    val error get() = down
    val bad get() = down
    val errorColor get() = down
    val good get() = up
    val ok get() = up
    val pathColor get() = accent
    val repColor get() = info
    val success get() = up
    val positive get() = up
    val warning get() = warn
    val warningColor get() = warn
    val chartColors get() = series
    val last get() = accent
    val baseColor get() = ink
    /**
     * A Boolean switch, not a colour.
     */
    val glossOverlay get() = sheen
    val shapeTokens get() = shapes
    val type get() = typography
    val textStyles get() = typography
    val typographyTokens get() = typography
    val feedback get() = settings
    val iconTint get() = textLo
    val secondaryColor get() = accentDeep
    val contentColor get() = textHi
    val cardTextColor get() = textHi
    val tint get() = accent
    val highlight get() = accent
    val actionColor get() = accent
    val primaryLineColor get() = accent
    val secondaryLineColor get() = info
    val backgroundColor get() = ink
    val fillAlpha get() = glassAlpha
    val dropShadow get() = shadow
    /**
     * density and radiusScale are passed through from extras unchanged.
     */
    val density get() = extras.density
    val radiusScale get() = extras.radiusScale
    val green get() = up
    val live get() = up
    val successColor get() = up
    val destructive get() = down
    val dangerColor get() = down
    val warmup get() = warn
    val caution get() = warn
    val neutral get() = textLo
    val text2 get() = textLo
    val inkMuted get() = textDim
    val guide get() = line
    val plates get() = series
    val seriesColors get() = series
    /**
     * Reads the first series colour; an empty series list throws IndexOutOfBoundsException here.
     */
    val chartColorA get() = series[0]
}

/** The built-in dark violet theme every parsed theme starts from. */
fun defaultThemeColors(): ThemeTokens {
    // The eight colors stay in fixed order. Entries one and four repeat the values of accent and info.
    val series = listOf(
        Color(4287331574L), Color(4281193663L), Color(4294668677L), Color(4281908728L),
        Color(4288931381L), Color(4294677052L), Color(4293425657L), Color(4294626325L)
    )
    // All arguments are positional and most are colors, so swapping two still compiles but
    // silently changes the theme.
    return ThemeTokens(
        "default", true, Color(4278979090L), Color(4279570719L), Color(4279965224L), Color(4281083202L),
        Color(4293782008L), Color(4288320437L), Color(4287267750L), Color(4285228165L), Color(4280951616L),
        Color(4287331574L), Color(4284173252L), Color(4283096704L), Color(4294472049L), Color(4294288676L),
        Color(4281908728L), series, Color(4280723098L), Color(4293874512L), Color.White,
        ShapeTokens(4.dp, 8.dp, 12.dp, 16.dp, 28.dp, null), SpaceTokens(4.dp, 8.dp, 12.dp, 16.dp, 24.dp, 32.dp),
        TypeTokens(null, null, null, null, null, 1.0f, false), 1.0f, 0, false, false, AuroraMode.Full,
        listOf(Color(4278518794L), Color(4278913299L), Color(4279438628L)), 1.0f, ThemeExtras.DEFAULT
    )
}

/** The font families the theme JSON can name ("inter" and "rounded"); null where the platform lacks them. */
object KeelChart {
    /**
     * Read from FontCache at each access and not stored here.
     */
    val light: FontFamily? get() = FontCache.defaultFamily.value
}

/**
 * Object that exposes the rounded font family.
 */
object AppFonts {
    /**
     * The cast lets null through as null but throws ClassCastException when the value is of
     * another non-null type.
     */
    val rounded: FontFamily? get() = Defaults.defaultIconSet.value as FontFamily?
}
