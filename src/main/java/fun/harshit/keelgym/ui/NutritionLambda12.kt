/*
 * Draws the Pill icon from GymIcons, tinted with the iconTint of AppColors.current(), as a
 * two-argument lambda that has no item scope.
 */
package `fun`.harshit.keelgym.ui

import W.o_2
import app.ui.AppColors
import app.ui.UiComponents

internal object `ComposableSingletons$NutritionKt$12` : Function2<o_2, Int, Unit> {
    override fun invoke(composer: o_2, changed: Int) {
        // Skip when nothing this lambda depends on has changed.
        if ((changed and 3) == 2) {
            if (composer.C()) {
                composer.Q()
                return
            }
        }
        UiComponents.TintedIcon(GymIcons.Pill, null, null, AppColors.current().iconTint, 0f, composer, 48, 20)
    }
}
