/*
 * Draws one chip per category key; tapping a chip writes its key into the shared state, which
 * marks that chip as selected.
 */
package `fun`.harshit.keelgym.ui.spec.health

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.ui.UiComponents
import `fun`.harshit.keelgym.health.spec.SpecLabels

@Composable
internal fun CategoryOptions(categoryState: MutableState<String>) {
	for (key in SpecLabels.categoryKeys) {
		UiComponents.drawChip(
            SpecLabels.category(key),
            categoryState.value == key,
            {
		        // Stores the key, not the display label.
		        categoryState.value = key
		    },
		)
	}
}
