/*
 * Shows a FormCard for the set form, passing the setup exercise's id, or an empty string when
 * setup has no exercise.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import `fun`.harshit.keelgym.logic.SetForm

@Composable
internal fun LazyItemScope.FormCardItem(
    form: SetForm,
    setup: BarSetup,
) {
    val exercise = setup.exercise
    var id: String? = null
    if (exercise != null) {
        id = exercise.id
    }
    FormCard(
        form,
        if (id == null) "" else id,
    )
}
