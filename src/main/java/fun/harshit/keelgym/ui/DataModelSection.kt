package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import app.ui.UiComponents

/**
 * Lazy list item for the "Data model" header. Unlike the other sections here, it passes a subtitle
 * line.
 */
internal class DataModelSection(private val onNav: (String) -> Unit) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        // Skips recomposition when the changed bits mark the inputs as unchanged and skipping is
        // allowed.
        if ((changed and 17) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        UiComponents.showHeader(
            null,
            "Data model",
            "How your old workouts were copied into the new model",
            0,
            e0.c_2.d(-1766705690, DataModelRowContent(onNav), composer),
            composer,
            28080,
            1
        )
    }
}
