/*
 * Draws the status icon from AppIcons in the theme's accent color, sized by
 * SpacingTokens.getSpacingXxl(). If the low two bits of changed equal 2 and C() returns true, Q()
 * is called instead and nothing is drawn.
 */
package `fun`.harshit.keelgym.ui.spec.health

import W.o_2
import W.t_2
import design.AppIcons
import app.ui.SpacingTokens
import app.ui.ThemeParser
import app.ui.UiComponents
import i0.q_2
import kotlin.jvm.functions.Function2

/**
 * A single themed icon.
 */
internal object SpecHealthCommonLambda1 : Function2<o_2, Int, Unit> {
    override fun invoke(composer: o_2, changed: Int) {
        if ((changed and 3) != 2 ||
            !(composer as t_2).C()) {

            val theme = ThemeParser.currentTheme()
            UiComponents.showIndicator(
                AppIcons.statusIcon(),
                null,
                q_2.Companion,
                theme.accent,
                SpacingTokens.getSpacingXxl(),
                composer,
                432,
                0,
            )
        } else {
            composer.Q()
        }
    }
}
