package `fun`.harshit.keelgym.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import `fun`.harshit.keelgym.logic.Muscles
import layout.ContentScope
import app.ui.UiComponents

internal class MuscleFilterContent(private val muscleState: MutableState<String>) : Function3<ContentScope, Composer, Int, Unit> {
    override operator fun invoke(`$this$ModalLayout`: ContentScope, `$composer`: Composer, `$changed`: Int) {
        if (`$changed` and 17 == 16 && `$composer`.skipping) {
            `$composer`.skipToGroupEnd()
            return
        }
        // A blank muscle means no filter, so "All" is shown selected; a whitespace-only value also
        // counts as blank.
        val allSelected = muscleState.value.isBlank()
        `$composer`.startReplaceGroup(-2053152111)
        val invalid = `$composer`.changed(muscleState)
        var clearAction = `$composer`.rememberedValue()
        if (invalid || clearAction === Composer.Empty) {
            // Clearing stores the empty string, which the blank check above treats as "All".
            clearAction = { muscleState.value = "" }
            `$composer`.updateRememberedValue(clearAction)
        }
        @Suppress("UNCHECKED_CAST")
        val onClear = clearAction as () -> Unit
        `$composer`.endReplaceGroup()
        UiComponents.filterChip("All", allSelected, onClear, null, null, null, false, null, `$composer`, 6, 248)
        for (m in Muscles.all) {
            // Only the label is capitalised; the stored value and the selection check use the
            // muscle string as it is.
            val label = m.replaceFirstChar { it.uppercase() }
            val selected = muscleState.value == m
            `$composer`.startReplaceGroup(-639827832)
            // Each chip's toggle is rebuilt when the state object or the muscle at this position
            // changes, so a reordered list never keeps a stale muscle.
            val chipInvalid = `$composer`.changed(muscleState) or `$composer`.changed(m)
            var toggleAction = `$composer`.rememberedValue()
            if (chipInvalid || toggleAction === Composer.Empty) {
                // Tapping the selected muscle again clears the filter
                toggleAction = { muscleState.value = if (muscleState.value == m) "" else m }
                `$composer`.updateRememberedValue(toggleAction)
            }
            @Suppress("UNCHECKED_CAST")
            val onToggle = toggleAction as () -> Unit
            `$composer`.endReplaceGroup()
            UiComponents.filterChip(label, selected, onToggle, null, null, null, false, null, `$composer`, 0, 248)
        }
    }
}
