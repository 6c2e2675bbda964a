/*
 * Holds a shared composable lambda that draws GymIcons.pill in the current theme's muted color.
 * When $changed's low two bits equal 2 and C() returns true, it calls Q() instead.
 */
package `fun`.harshit.keelgym.ui

import W.o_2
import W.t_2
import app.ui.ThemeParser
import app.ui.UiComponents

internal val moreSettingsLambda41: Function2<o_2, Int, Unit> =
    { `$composer`, `$changed` ->
        if (`$changed` and 3 != 2 || !(`$composer` as t_2).C()) {
            UiComponents.showIndicator(
                GymIcons.pill,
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
