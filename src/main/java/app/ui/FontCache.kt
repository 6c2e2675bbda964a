package app.ui

import androidx.compose.ui.text.ExperimentalTextApi
import androidx.compose.ui.text.font.DeviceFontFamilyName
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontVariation
import androidx.compose.ui.text.font.FontWeight

/* Caches a variable font family for each optical size. */
object FontCache {
    // A thrown failure while building the family yields null.
    @JvmField
    val defaultFamily: Lazy<FontFamily?> = lazy { runCatching { getWeightedFamily(14) }.getOrNull() }

    @JvmField
    val fontCache = HashMap<Int, FontFamily>()

    /**
     * The system sans-serif variable font at four weights, each tuned to optical size [i]. The
     * app's own variable font is not among the resources, so the device font stands in.
     */
    @OptIn(ExperimentalTextApi::class)
    @JvmStatic
    fun getWeightedFamily(i: Int): FontFamily {
        // The lock makes the lookup and the insert one step, so concurrent callers for a size get
        // the same family.
        synchronized(fontCache) {
            return fontCache.getOrPut(i) {
                val weights = listOf(400, 500, 600, 700)
                FontFamily(weights.map { intValue ->
                    // Weights outside 1..1000 throw. The four fixed weights here always pass.
                    // Each weight is paired with an "opsz" axis set to the requested size.
                    Font(
                        DeviceFontFamilyName("sans-serif"), FontWeight(intValue),
                        variationSettings = FontVariation.Settings(FontVariation.weight(intValue), FontVariation.Setting("opsz", i.toFloat()))
                    )
                })
            }
        }
    }
}
