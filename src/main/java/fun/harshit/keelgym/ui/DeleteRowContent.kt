package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import app.ui.ThemeColors
import app.ui.ThemeParser
import `fun`.harshit.keelgym.data.TrashRepo
import `fun`.harshit.keelgym.logic.Workout
import `fun`.harshit.keelgym.model.SessionRecord

/**
 * A recent row of the today page on the theme surface: the workout card, or the native session
 * row when [workout] is null. A tap opens it through [onNav]; its menu's Delete asks first.
 */
internal class DeleteRowContent(
    private val target: TrashRepo.Target,
    private val name: String,
    private val workout: Workout?,
    private val onNav: (Any) -> Unit,
    private val ns: SessionRecord?,
    private val askDelete: MutableState<AskDelete?>,
) {
    @Composable
    operator fun invoke() {
        Box(Modifier.background(ThemeParser.currentTheme.surface, ThemeColors.primaryColors)) {
            val items = listOf(deleteMenuItem { askDelete.value = AskDelete(listOf(target), name) })
            if (workout != null) WorkoutRow(workout, null, menuItems = items, onPress = { onNav(workout) })
            else NativeSessionRow(ns!!, menu = items, onClick = { onNav(ns) })
        }
    }
}
