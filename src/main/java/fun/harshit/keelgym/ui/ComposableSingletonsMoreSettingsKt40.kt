/*
 * Holds a shared composable lambda that draws IconSet.bugIcon(). The icon is tinted danger when
 * CrashLog.hasProblems() is true and muted otherwise. hasProblems() is only asked on a drawing
 * run, not when the $changed check leads to Q().
 */
package `fun`.harshit.keelgym.ui

import W.o_2
import W.t_2
import design.IconSet
import app.ui.ThemeParser
import app.ui.UiComponents
import `fun`.harshit.keelgym.data.CrashLog

internal val moreSettingsLambda40: Function2<o_2, Int, Unit> =
    { `$composer`, `$changed` ->
        if (`$changed` and 3 != 2 || !(`$composer` as t_2).C()) {
            UiComponents.showIndicator(
                IconSet.bugIcon(),
                null,
                null,
                if (CrashLog.hasProblems()) ThemeParser.currentTheme().danger else ThemeParser.currentTheme().muted,
                0.0f,
                `$composer`,
                48,
                20
            )
        } else {
            (`$composer` as t_2).Q()
        }
    }
