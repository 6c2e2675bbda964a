/*
 * Draws the template picker's contents inside a column: a section title, an info card linking to
 * plans when there are no templates, then one row per template. Tapping a row closes the picker
 * through the shared tplPicker flag and hands begin a start action that calls
 * Repo.startFromTemplate.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.activity.compose.ManagedActivityResultLauncher
import app.ui.UiComponents
import app.ui.ThemeParser.currentTheme as theme
import `fun`.harshit.keelgym.data.Repo

/**
 * Holds what the rows need: the navigation callback, the picker's open flag, and the context,
 * permission launcher and open-workout callback that begin takes.
 */
class TemplatePickerContent(private val onNav: (String) -> Unit,private val tplPicker: MutableState<Boolean>,private val ctx: android.content.Context,private val perm: ManagedActivityResultLauncher<String, Boolean>,private val onOpenWorkout: () -> Unit) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        Text("Start from a template", style = theme.typography.sectionTitle)
        // The empty card closes the picker before navigating, so it doesn't stay open over plans.
        if (Repo.templates.isEmpty()) UiComponents.InfoCard("", "No templates", primaryAction = "Save any finished workout as a template, or build one in Plans.", secondarySubtitle = "Open plans", onPrimaryClick = { tplPicker.value = false; onNav("plans") })
        // Rows are sorted by name. With no templates nothing is drawn here.
        Repo.templates.sortedBy { it.name }.forEach { tpl ->
        UiComponents.showSettingRow(tpl.name, subtitle = "${tpl.exercises.size} exercises", onClick = {
            tplPicker.value = false
            begin(onOpenWorkout, ctx, perm) { Repo.startFromTemplate(tpl) }})
        }
    }
}
