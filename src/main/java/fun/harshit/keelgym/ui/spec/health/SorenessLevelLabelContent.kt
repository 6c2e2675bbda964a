package `fun`.harshit.keelgym.ui.spec.health

import T.E3_2
import androidx.compose.runtime.Composer
import app.ui.ThemeParser
import `fun`.harshit.keelgym.health.spec.WellbeingLogic

/**
 * Label for one soreness level. A level with no entry in sorenessLabels shows "none".
 */
internal class SorenessLevelLabelContent(
    private val level: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // The body runs unless the composer is skipping and the change bits mark the call as
        // unchanged.
        if ((changed and 3) != 2 || !composer.skipping) {
            val label = WellbeingLogic.sorenessLabels[level] ?: "none"
            val typeScale = ThemeParser.currentTheme().typeScale
            E3_2.b(
                label,
                null,
                if (level == 0) ThemeParser.currentTheme().accentColor else ThemeParser.currentTheme().mutedColor,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                typeScale.textStyle,
                composer,
                0,
                0,
                65530,
            )
        } else {
            composer.skipToGroupEnd()
        }
    }
}
