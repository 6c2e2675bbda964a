/*
 * Holds a shared composable lambda that draws IconSet.themeIcon() in the current theme's muted
 * color. When the low two bits of $changed equal 2 and C() returns true, it calls Q() instead.
 */
package `fun`.harshit.keelgym.ui

import W.o_2
import W.t_2
import design.IconSet
import app.ui.ThemeParser
import app.ui.UiComponents

internal val moreSettingsLambda33: Function2<o_2, Int, Unit> =
    { `$composer`, `$changed` ->
        if (`$changed` and 3 != 2 || !(`$composer` as t_2).C()) {
            UiComponents.showIndicator(
                IconSet.themeIcon(),
                null,
                null,
                ThemeParser.currentTheme().muted,
                0.0f,
                `$composer`,
                48,
                20
            )
        } else {
            (`$composer` as t_2).Q()
        }
    }
