/*
 * Builds theme tokens from a versioned JSON document and holds the active theme in Compose state.
 * parseTheme reads colors, shape and spacing sizes, fonts and a set of extras, clamping each
 * number to a fixed range and falling back to the default theme for any missing or malformed
 * entry. The extras are built first because radius and spacing scaling read from them.
 * applyThemeJson swallows parse failures and swaps the state only when the revision differs.
 * Readers go through currentTheme, which returns the default theme until a theme has been applied.
 */
package app.ui

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import org.json.JSONException
import org.json.JSONObject
import java.util.ArrayList
import java.util.Locale
import app.ui.ColorUtils as ThemeJson

object ThemeParser {
    /**
     * Built once on first access and used as the fallback for every missing token.
     */
    val defaultTheme: ThemeTokens by lazy { defaultThemeColors() }
    /**
     * null means no theme has been applied; because this is Compose state, composables that read
     * currentTheme recompose when it is set.
     */
    val themeState = mutableStateOf<ThemeTokens?>(null)
    val currentTheme: ThemeTokens
        get() = themeState.value ?: defaultTheme

    @JvmStatic
    fun currentTheme(): ThemeTokens = currentTheme

    /**
     * Returns null when version is not 1 and throws when the text is not a JSON object or "colors"
     * is missing or is not an object.
     */
    @Throws(JSONException::class)
    fun parseTheme(json: String): ThemeTokens? {
        val obj = JSONObject(json)
        if (obj.optInt("version") != 1) return null
        val colors = obj.getJSONObject("colors")
        val base = defaultTheme
        val shapeObj = obj.optJSONObject("shape") ?: JSONObject()
        val spaceObj = obj.optJSONObject("space") ?: JSONObject()
        // -1 marks an absent pill radius; only non-negative values produce one below.
        val pill = shapeObj.optDouble("pill", -1.0)
        val baseShape = base.shape

        val glass = obj.optJSONObject("glass")
        // This reads the same "colors" object again; onAccent, scrim, fill2 and fill3 come from
        // it.
        val extraColors = obj.optJSONObject("colors")
        val layout = obj.optJSONObject("layout")

        // "motion" may be an object with an intensity, a number or a named level
        val motionValue = obj.opt("motion")
        // For example "Subtle" gives 0.5 and the string "2" gives 2.0, which is later clamped to
        // 1.5. An object without an intensity, an unknown word or an absent key falls back to the
        // top-level motionIntensity.
        val motion = when (motionValue) {
            is JSONObject -> motionValue.optDouble("intensity", Double.NaN).takeUnless { it.isNaN() }?.toFloat()
            is Number -> motionValue.toFloat()
            is String -> when (motionValue.lowercase(Locale.ROOT)) {
                "lively" -> 1.5f
                "normal" -> 1.0f
                "subtle" -> 0.5f
                "off" -> 0.0f
                else -> motionValue.toFloatOrNull()
            }
            else -> null
        } ?: ThemeJson.readFloat(obj, "motionIntensity")

        // "density" may be a number or a named level
        val densityValue = obj.opt("density")
        // For example "compact" gives 0.85. Unknown words and absent keys give null, which becomes
        // 1.0 below.
        val density = when (densityValue) {
            is Number -> densityValue.toFloat()
            is String -> when (densityValue.lowercase(Locale.ROOT)) {
                "compact" -> 0.85f
                "roomy" -> 1.15f
                "comfortable" -> 1.0f
                else -> densityValue.toFloatOrNull()
            }
            else -> null
        }

        val glow = (ThemeJson.readFloat(obj, "glow") ?: 1.0f).coerceIn(0.0f, 1.5f)
        // The glass object's blur wins over a top-level glassBlur, and the default is 0.
        val blur = (glass?.optDouble("blur", Double.NaN)?.takeUnless { it.isNaN() }?.toFloat()
            ?: ThemeJson.readFloat(obj, "glassBlur") ?: 0.0f).coerceIn(0.0f, 32.0f)
        // Stays null when glass has no opacity, so glassAlpha below defaults to 1.0.
        val glassOpacity = glass?.optDouble("opacity", Double.NaN)?.takeUnless { it.isNaN() }?.toFloat()?.coerceIn(0.3f, 1.0f)
        val radiusScale = (ThemeJson.readFloat(obj, "radiusScale") ?: 1.0f).coerceIn(0.5f, 1.5f)
        val motionIntensity = (motion ?: 1.0f).coerceIn(0.0f, 1.5f)
        val densityScale = (density ?: 1.0f).coerceIn(0.8f, 1.2f)
        // A missing key keeps haptics on.
        val haptics = if (obj.has("haptics")) obj.optBoolean("haptics", true) else true
        // Each of these string options selects its alternative only on a case-insensitive match;
        // any other value, including a missing key, gives the default.
        val typeStyle = if (obj.optString("typeStyle", "").equals("clarity", ignoreCase = true)) "clarity" else "classic"
        val corner = if (obj.optString("corner", "").equals("continuous", ignoreCase = true)) "continuous" else "round"
        val expressive = if (obj.has("expressive")) obj.optBoolean("expressive", true) else true
        val material = if (obj.optString("material", "").equals("blur", ignoreCase = true)) "blur" else "solid"
        val motionStyle = if (obj.optString("motionStyle", "").equals("clarity", ignoreCase = true)) "clarity" else "classic"
        val icons = if (obj.optString("icons", "").equals("phosphor", ignoreCase = true)) "phosphor" else "material"
        val grouped = if (obj.has("grouped")) obj.optBoolean("grouped", false) else false
        val onAccent = ThemeJson.parseHexColor(extraColors?.optString("onAccent", ""))
        val scrim = ThemeJson.parseHexColor(extraColors?.optString("scrim", ""))
        val fill2 = ThemeJson.parseHexColor(extraColors?.optString("fill2", ""))
        val fill3 = ThemeJson.parseHexColor(extraColors?.optString("fill3", ""))
        // Each margin defaults to 16 and is clamped to 8..48.
        val margin = (layout?.let { ThemeJson.readFloatOrNull(it, "margin") } ?: 16.0f).coerceIn(8.0f, 48.0f)
        val marginMedium = (layout?.let { ThemeJson.readFloatOrNull(it, "marginMedium") } ?: 16.0f).coerceIn(8.0f, 48.0f)
        val marginExpanded = (layout?.let { ThemeJson.readFloatOrNull(it, "marginExpanded") } ?: 16.0f).coerceIn(8.0f, 48.0f)
        // Arguments are positional and must follow ThemeExtras' constructor order.
        val extras = ThemeExtras(
            glow, blur, glassOpacity, radiusScale, motionIntensity, densityScale, haptics, typeStyle, corner,
            expressive, material, motionStyle, icons, grouped, onAccent, scrim, fill2, fill3,
            margin, marginMedium, marginExpanded
        )

        // Capped at 48 dp, so 100 becomes 48.dp; negative or absent values give no pill radius.
        val pillRadius: Dp? = if (pill >= 0.0) pill.toFloat().coerceAtMost(48.0f).dp else null
        // Each radius is clamped to 0..48 before it is scaled, so a medium of 40 with radiusScale
        // 1.5 yields 60.dp.
        val shape = ShapeTokens(
            scaleRadius(extras, optDimension(shapeObj, "xs", baseShape.xs)),
            scaleRadius(extras, optDimension(shapeObj, "small", baseShape.small)),
            scaleRadius(extras, optDimension(shapeObj, "medium", baseShape.medium)),
            scaleRadius(extras, optDimension(shapeObj, "large", baseShape.large)),
            scaleRadius(extras, optDimension(shapeObj, "xl", baseShape.xl)),
            pillRadius
        )
        val baseSpace = base.space
        // Spacing values are clamped to 0..48 and then scaled by density.
        val space = SpaceTokens(
            scaleSpacing(extras, optDimension(spaceObj, "xs", baseSpace.xs)),
            scaleSpacing(extras, optDimension(spaceObj, "s", baseSpace.s)),
            scaleSpacing(extras, optDimension(spaceObj, "m", baseSpace.m)),
            scaleSpacing(extras, optDimension(spaceObj, "l", baseSpace.l)),
            scaleSpacing(extras, optDimension(spaceObj, "xl", baseSpace.xl)),
            scaleSpacing(extras, optDimension(spaceObj, "xxl", baseSpace.xxl))
        )
        // Unrecognised font names give null; the type scale defaults to 1.0 and is clamped to
        // 0.8..1.4, and the last flag is true only for the clarity style.
        val type = TypeTokens(
            parseFont(obj, "heading"),
            parseFont(obj, "body"),
            parseFont(obj, "label"),
            parseFont(obj, "figure"),
            parseFont(obj, "num"),
            obj.optDouble("scale", 1.0).toFloat().coerceIn(0.8f, 1.4f),
            typeStyle == "clarity"
        )

        // applyThemeJson compares this revision to decide whether to replace the theme.
        val rev = obj.optString("rev")
        obj.optString("pack", "violet")
        val dark = obj.optBoolean("dark", true)
        // Each color falls back to the matching base color on its own.
        val ink = optColor(colors, "ink", base.ink)
        val inkRaised = optColor(colors, "inkRaised", base.inkRaised)
        val card = optColor(colors, "card", base.card)
        val line = optColor(colors, "line", base.line)
        val textHi = optColor(colors, "textHi", base.textHi)
        val textLo = optColor(colors, "textLo", base.textLo)
        val textDim = optColor(colors, "textDim", base.textDim)
        val outline = optColor(colors, "outline", base.outline)
        val raisedHigh = optColor(colors, "raisedHigh", base.raisedHigh)
        val accent = optColor(colors, "accent", base.accent)
        val accentDeep = optColor(colors, "accentDeep", base.accentDeep)
        val up = optColor(colors, "up", base.up)
        val down = optColor(colors, "down", base.down)
        val warn = optColor(colors, "warn", base.warn)
        val info = optColor(colors, "info", base.info)
        val series = ArrayList<Color>(8)
        // This reads series0 to series7, so base.series needs at least 8 entries. Likewise
        // base.auroraColors needs 3.
        for (i in 0 until 8) {
            series.add(optColor(colors, "series$i", base.series[i]))
        }
        val candleUp = optColor(colors, "candleUp", base.candleUp)
        val candleDown = optColor(colors, "candleDown", base.candleDown)
        val chartInk = optColor(colors, "chartInk", base.chartInk)
        // A top-level glassAlpha wins over glass.opacity, and 1.0 is used when both are absent.
        val glassAlpha = obj.optDouble("glassAlpha", (extras.glassOpacity ?: 1.0f).toDouble()).toFloat().coerceIn(0.3f, 1.0f)
        val borderStyle = obj.optInt("borderStyle", 0).coerceIn(0, 3)
        val sheen = obj.optBoolean("sheen")
        val shadow = obj.optBoolean("shadow")
        // Matched case-sensitively, unlike the other string options; any other value gives Full.
        val aurora = when (obj.optString("aurora")) {
            "grid" -> AuroraMode.Grid
            "off" -> AuroraMode.Off
            else -> AuroraMode.Full
        }
        val auroraColors = ArrayList<Color>(3)
        for (i in 0 until 3) {
            auroraColors.add(optColor(colors, "aurora$i", base.auroraColors[i]))
        }
        val cloudMul = obj.optDouble("cloudMul", 1.0).toFloat().coerceIn(0.0f, 2.0f)
        return ThemeTokens(
            rev, dark, ink, inkRaised, card, line, textHi, textLo, textDim, outline, raisedHigh, accent, accentDeep,
            up, down, warn, info, series, candleUp, candleDown, chartInk, shape, space, type, glassAlpha,
            borderStyle, sheen, shadow, aurora, auroraColors, cloudMul, extras
        )
    }

    // Replaces the current theme unless the parsed one has the same revision; true whenever the JSON parsed.
    fun applyThemeJson(json: String?): Boolean {
        if (json != null) {
            // Any exception from parsing, or a null result for a wrong version, ends in false.
            val parsed = runCatching { parseTheme(json) }.getOrNull()
            if (parsed != null) {
                // A matching revision leaves the state untouched, so no recomposition is
                // triggered, yet the call still reports success.
                if (themeState.value?.rev == parsed.rev) return true
                themeState.value = parsed
                return true
            }
        }
        return false
    }

    // Scales by the density and rounds to the nearest half.
    fun scaleSpacing(theme: ThemeExtras, value: Dp): Dp {
        // Example: 13.dp at density 0.85 is 11.05, doubled to 22.1, rounded to 22 and halved to
        // 11.0.dp; a density of exactly 1 skips rounding.
        return if (theme.density != 1f) (Math.round(value.value * theme.density * 2f) / 2f).dp else value
    }

    fun scaleRadius(theme: ThemeExtras, value: Dp): Dp {
        // Multiplies without rounding, so 12.dp at 1.25 gives 15.dp.
        return if (theme.radiusScale != 1f) value * theme.radiusScale else value
    }

    fun optColor(obj: JSONObject, key: String, default: Color): Color {
        return runCatching {
            // The value is read as base-16 after an optional leading "#" is dropped; a missing key
            // or non-hex text returns the default through runCatching.
            val normalized = obj.getString(key).removePrefix("#")
            Color((normalized.toLong(16) or 4278190080L).toInt())
        }.getOrDefault(default)
    }

    fun optDimension(obj: JSONObject, key: String, default: Dp): Dp {
        // Missing or non-numeric keys read as NaN and use the default; present values are clamped,
        // so 60 becomes 48.dp.
        val value = obj.optDouble(key, Double.NaN).takeUnless { it.isNaN() }
        return if (value != null) value.toFloat().coerceIn(0f, 48f).dp else default
    }

    fun parseFont(obj: JSONObject, key: String): FontFamily? {
        // A missing "font" object or key gives null, as does any unlisted name.
        val style = obj.optJSONObject("font")?.optString(key)
        return when (style) {
            "mono" -> FontFamily.Monospace
            "inter" -> KeelChart.light
            "serif" -> FontFamily.Serif
            "rounded" -> AppFonts.rounded
            else -> null
        }
    }
}
