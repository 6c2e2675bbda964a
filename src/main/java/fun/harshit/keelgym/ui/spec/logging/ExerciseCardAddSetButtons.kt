package `fun`.harshit.keelgym.ui.spec.logging

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import app.ui.UiComponents.drawChip
import `fun`.harshit.keelgym.logic.spec.logging.ExerciseBlock

// Row content with the two chips that add a warm-up or an extra set to the block.
internal class ExerciseCardAddSetButtons(
    private val onAddSet: (exerciseId: String, warmup: Boolean) -> Unit,
    private val block: ExerciseBlock,
) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(scope: RowScope) {
        // Both chips send the block's exerciseId. The flag is true only for the warm-up chip, so
        // the caller decides which kind of set to add.
        drawChip(
            label = "+ Warm-up",
            false,
            onClick = { onAddSet(block.exerciseId, true) },
        )
        drawChip(
            label = "+ Extra set",
            false,
            onClick = { onAddSet(block.exerciseId, false) },
        )
    }
}
