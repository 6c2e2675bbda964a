package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.ui.UiComponents.ContentBox
import `fun`.harshit.keelgym.logic.PrEngine

/** Exercise-Detail records card, built from the [PrEngine.Records] of the exercise (or an empty-state hint). */
internal class RecordsSection(private val rec: PrEngine.Records?) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        ContentBox {
            // Null records are handled inside RecordsContent, which draws in the ContentBox
            // column.
            RecordsContent(rec)(this)
        }
    }
}
