/*
 * Draws one exercise row of a lazy list, titled with the exercise name and subtitled with up to
 * two primary muscles plus its equipment; tapping it stores the exercise's id in the selected
 * state. The click action is kept in composition memory and rebuilt only when the selected state
 * or the exercise instance changes, and the whole row can be skipped when its arguments are
 * unchanged.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import `fun`.harshit.keelgym.logic.Exercise
import app.ui.AnimationSpecs
import app.ui.UiComponents

internal class ExerciseItemContent(private val items: List<Exercise>, private val selectedState: MutableState<String>) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override operator fun invoke(`$this$items`: LazyItemScope, index: Int, `$composer`: Composer, `$changed`: Int) {
        var `$dirty` = `$changed`
        // When the caller has not already reported whether the scope changed, the composer
        // compares it and records 4 if it differs, 2 if not; the index check below does the same
        // with 32 and 16.
        if (`$changed` and 6 == 0) {
            `$dirty` = `$dirty` or if (`$composer`.changed(`$this$items`)) 4 else 2
        }
        if (`$changed` and 48 == 0) {
            `$dirty` = `$dirty` or if (`$composer`.changed(index)) 32 else 16
        }
        // Skip when neither the scope nor the index changed
        if (`$dirty` and 147 == 146 && `$composer`.skipping) {
            `$composer`.skipToGroupEnd()
            return
        }
        val e = items[index]
        `$composer`.startReplaceGroup(-1704020831)
        val title = e.name
        val modifier = AnimationSpecs.animateItemPlacement(`$this$items`)
        val subtitle = e.primary.take(2).plus(e.equipment).joinToString(" \u00b7 ")
        val trailingIcon = if (e.custom) `ComposableSingletons$ExercisesProgressKt`.`lambda-1` else null
        `$composer`.startReplaceGroup(-54965298)
        val invalid = `$composer`.changed(selectedState) or `$composer`.changedInstance(e)
        var onClick = `$composer`.rememberedValue()
        // Composer.Empty marks a slot never filled, so the first composition always creates the
        // action.
        if (invalid || onClick === Composer.Empty) {
            onClick = SelectExerciseAction(e, selectedState)
            `$composer`.updateRememberedValue(onClick)
        }
        @Suppress("UNCHECKED_CAST")
        val action = onClick as () -> Unit
        `$composer`.endReplaceGroup()
        UiComponents.showSettingRow(
            title, modifier, subtitle, null, trailingIcon, action, false, true,
            `$composer`, 12582912, 72
        )
        `$composer`.endReplaceGroup()
    }
}
