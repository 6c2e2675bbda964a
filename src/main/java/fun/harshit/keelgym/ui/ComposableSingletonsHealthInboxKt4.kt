/*
 * Wraps lambda_3 from ComposableSingletonsHealthInboxKt in UiComponents.infoCard as one lazy-list
 * item, so the receiving-off heading and hint appear inside a card.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import app.ui.UiComponents

internal object ComposableSingletonsHealthInboxKt4 : Function3<LazyItemScope, Composer, Int, Unit> {
    public override operator fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        if ((changed and 17) == 16) {
            if (composer.skipping) {
                composer.skipToGroupEnd()
                return
            }
        }
        UiComponents.infoCard(null, null, ComposableSingletonsHealthInboxKt.lambda_3, composer, 384, 3)
    }
}
