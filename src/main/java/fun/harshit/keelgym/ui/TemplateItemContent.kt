/*
 * Renders one template as a settings row. The row shows the template's name, a short list of its
 * exercise names and a chevron, plus an assistant badge when the template's origin is "assistant".
 * Exercise ids are turned into names through Repo.name. Tapping the row sets the shared mode state
 * to "t:" followed by the template id, for whatever observes mode to open that template.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import app.ui.ThemeColors
import app.ui.ThemeParser
import app.ui.AppIcons
import app.ui.UiComponents.showIndicator
import app.ui.UiComponents.showSettingRow
import `fun`.harshit.keelgym.data.Repo
import `fun`.harshit.keelgym.logic.Template
import `fun`.harshit.keelgym.logic.TemplateExercise

internal class TemplateItemContent(
    private val template: Template,
    private val mode: MutableState<String>,
) {
    @Composable
    operator fun invoke() {
        val name = template.name
        val exercises = template.exercises
        // Exercise names, cut to 90 characters.
        val summary = exercises.joinToString(", ", transform = { exerciseName(it) }).take(90)
        val modifier = Modifier.background(ThemeParser.currentTheme().surface, ThemeColors.primaryColors())
        val badge: (@Composable () -> Unit)? =
            if (template.origin == "assistant") { { AssistantBadge() } } else null
        showSettingRow(
            name,
            modifier,
            summary,
            trailing = { badge?.invoke(); showIndicator(AppIcons.chevronRight, null) },
            onClick = { selectTemplateMode(template, mode) },
        )
    }

    fun selectTemplateMode(template: Template, mode: MutableState<String>) {
        mode.value = "t:" + template.id
    }

    fun exerciseName(exercise: TemplateExercise): CharSequence {
        return Repo.name(exercise.exerciseId)
    }
}
