/*
 * Shows a chip labelled Custom; when the low two bits of changed equal 2 and the composer is
 * skipping, it ends the group without drawing.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.runtime.Composer
import app.ui.UiComponents

internal object ComposableSingletonsExercisesProgressKt1 : Function2<Composer, Int, Unit> {
    public override operator fun invoke(composer: Composer, changed: Int) {
        if ((changed and 3) == 2) {
            if (composer.skipping) {
                composer.skipToGroupEnd()
                return
            }
        }
        UiComponents.chipLabel("Custom", null, 0L, composer, 48, 5)
    }
}
