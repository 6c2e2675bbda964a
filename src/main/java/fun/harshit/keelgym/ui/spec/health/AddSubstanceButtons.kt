/*
 * Renders a row of one or two equal-width action buttons inside a lazy-list item. Clicking a
 * button only sets one of two caller-owned boolean states to true, so the caller watches `adding`
 * and `confirmLoad` and reacts to them. Nothing here sets either flag back to false. The second
 * button appears only when `missing` is positive.
 */
package `fun`.harshit.keelgym.ui.spec.health

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.ui.AppIcons
import app.ui.ButtonVariant
import app.ui.SpacingTokens
import app.ui.UiComponents

internal class AddSubstanceButtons(
    private val missing: Int,
    private val adding: MutableState<Boolean>,
    private val confirmLoad: MutableState<Boolean>,
) {

    @Composable
    operator fun invoke(item: LazyItemScope) {
        Row(horizontalArrangement = Arrangement.spacedBy(SpacingTokens.getSpacingMd()), verticalAlignment = Alignment.Top) {
            UiComponents.ActionButton(
                "Add substance",
                { showAddSubstance(adding) },
                Modifier.weight(1.0f, true),
                icon = AppIcons.add(),
            )
            // When missing is 0 or negative, only the first button is drawn, and because it holds
            // the only weight it fills the whole row.
            if (missing > 0) {
                UiComponents.ActionButton(
                    "Load starting list",
                    { showLoadConfirm(confirmLoad) },
                    Modifier.weight(1.0f, true),
                    ButtonVariant.Tonal,
                )
            }
        }
    }

    /**
     * The click actions live here as plain functions that take the state to change, so they need
     * no composable or instance.
     */
    companion object {
        // Click action of the "Add substance" button.
        fun showAddSubstance(adding: MutableState<Boolean>) {
            setAdding(adding, true)
        }

        // Click action of the "Load starting list" button.
        fun showLoadConfirm(confirmLoad: MutableState<Boolean>) {
            setConfirmLoad(confirmLoad, true)
        }

        /**
         * Writing the MutableState's value recomposes whatever composable reads that flag.
         */
        private fun setAdding(adding: MutableState<Boolean>, value: Boolean) {
            adding.value = value
        }

        private fun setConfirmLoad(confirmLoad: MutableState<Boolean>, value: Boolean) {
            confirmLoad.value = value
        }
    }
}
