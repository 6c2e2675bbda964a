package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Medication
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.ActionListener
import app.ui.ThemeColors
import app.ui.ThemeParser
import app.ui.UiComponents
import `fun`.harshit.keelgym.data.Repo
import `fun`.harshit.keelgym.logic.NutritionPlan

/**
 * A recommended supplement: dose and time as the subtitle, plus a trailing
 * action that either confirms it's already in the stack or adds it on tap.
 */
internal class PlanTabSupplementItem(
    private val plan: NutritionPlan,
    private val snack: ActionListener
) {
    @Composable
    operator fun invoke(items: LazyItemScope, index: Int) {
        // Throws if index is outside plan.supplements.
        val plannedSupplement = plan.supplements[index]
        // A tracked supplement counts as the same one when its name matches, ignoring case.
        val have = Repo.supplements.any { it.name.equals(plannedSupplement.name, ignoreCase = true) }
        val name = plannedSupplement.name
        // Blank parts are dropped so no stray separator appears: dose "5 g" with blank time gives
        // "5 g"; with time "Morning" it gives "5 g · Morning".
        val joined = listOf(plannedSupplement.doseText, plannedSupplement.time)
            .filter { !it.isBlank() }
            .joinToString(" · ")
        // With both parts blank the row gets a null subtitle instead of an empty string.
        val details = if (joined.isBlank()) null else joined
        UiComponents.showSettingRow(
            name,
            Modifier.background(ThemeParser.currentTheme().surfaceColor, ThemeColors.primaryColors),
            details,
            { Icon(Icons.Outlined.Medication, contentDescription = null) },
            { PlanTabSupplementStackContent(have, plannedSupplement, snack)() }
        )
    }
}
