/*
 * Emits nothing of its own; when changed and 17 gives 16 and the composer is skipping, its only
 * call is skipToGroupEnd.
 */
package `fun`.harshit.keelgym.ui

import C.E_2
import androidx.compose.runtime.Composer

internal object ComposableSingletonsExercisesProgressKt2 : Function3<E_2, Composer, Int, Unit> {
    public override operator fun invoke(scope: E_2, composer: Composer, changed: Int) {
        if ((changed and 17) == 16) {
            if (composer.skipping) {
                composer.skipToGroupEnd()
            }
        }
    }
}
