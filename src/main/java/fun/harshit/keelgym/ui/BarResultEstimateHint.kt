/*
 * Shows the outcome's form note as a movement-estimate hint inside a lazy list item.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class BarResultEstimateHint(private val outcome: BarOutcome) {
    @Composable
    fun LazyItemScope.Content() {
        Hint("Movement estimate: " + outcome.formNote)
    }
}
