/*
 * Draws the progress icon tinted with the theme's accent colour, reading ThemeParser.tokens() on
 * each run of the body.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.runtime.Composer
import ui.AppIcons
import app.ui.ThemeParser
import app.ui.UiComponents

internal object ComposableSingletonsExercisesProgressKt4 : Function2<Composer, Int, Unit> {
    public override operator fun invoke(composer: Composer, changed: Int) {
        // A changed value of 2 with a skipping composer ends the group and leaves the previous
        // icon in place.
        if ((changed and 3) == 2) {
            if (composer.skipping) {
                composer.skipToGroupEnd()
                return
            }
        }
        UiComponents.tintedIcon(AppIcons.progressIcon(), null, null, ThemeParser.tokens().accent, 0.0f, composer, 48, 20)
    }
}
