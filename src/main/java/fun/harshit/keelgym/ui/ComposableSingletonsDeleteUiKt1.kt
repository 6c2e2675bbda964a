/*
 * Draws the delete icon tinted with the theme's destructive colour, read from ThemeParser.tokens()
 * each time the body runs; it can return early without drawing.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.runtime.Composer
import ui.AppIcons
import app.ui.ThemeParser
import app.ui.UiComponents

internal object ComposableSingletonsDeleteUiKt1 : Function2<Composer, Int, Unit> {
    public override operator fun invoke(composer: Composer, changed: Int) {
        // Only values whose low two bits are exactly 2, such as 2 or 6, can skip, and only while
        // the composer is skipping; 0, 1 or 3 always draw.
        if ((changed and 3) == 2) {
            if (composer.skipping) {
                composer.skipToGroupEnd()
                return
            }
        }
        UiComponents.tintedIcon(AppIcons.deleteIcon(), null, null, ThemeParser.tokens().destructive, 0.0f, composer, 48, 20)
    }
}
