/*
 * Renders the workout tile. It has a title row with exercise and set counts, the plan's lines for
 * the day, and two buttons to start an empty workout or pick another day. When info is null, the
 * title falls back to "Workout", the counts caption is blank and the plan shows its empty-day
 * note. Both buttons call onCancel first and then the matching HomeActions handler.
 */
package `fun`.harshit.keelgym.ui.tiles

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.text.style.TextOverflow
import app.ui.ButtonVariant
import app.ui.SpacingTokens as spaces
import app.ui.UiComponents.ActionButton
import app.ui.UiComponents.getDefaultStyles
import app.ui.keelTheme as appColors

@Composable
fun ColumnScope.WorkoutTileContent(
    info: NextInfo?,
    onCancel: () -> Unit,
    actions: HomeActions,
) {
    Column(Modifier.fillMaxSize(), verticalArrangement = Arrangement.spacedBy(spaces.sm)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // weight(1f) gives the title the row's spare width and lets it ellipsize, so the
            // counts caption keeps its full text.
            Text(
                text = info?.title ?: "Workout",
                modifier = Modifier.weight(1f),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                style = getDefaultStyles().title,
            )
            Cap(info?.let { "${it.exerciseCount} exercises, ${it.setCount} sets" } ?: "")
        }
        val lines = info?.lines ?: emptyList()
        // Shows at most 7 lines, and the rest are summarised below. Keep this 7 in step with the
        // checks on the next lines.
        // The plan takes the height the title and buttons leave, so the buttons always stay in
        // the tile; lines beyond it are cut off.
        Column(Modifier.weight(1f).clipToBounds(), verticalArrangement = Arrangement.spacedBy(spaces.sm)) {
            lines.take(7).forEach { l ->
                Row(Modifier.fillMaxWidth()) {
                    // The name takes the spare width and truncates, while the detail keeps its own
                    // width at the right.
                    Text(
                        text = l.name,
                        style = getDefaultStyles().body,
                        modifier = Modifier.weight(1f),
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        color = appColors.text,
                    )
                    Text(
                        text = l.detail,
                        style = getDefaultStyles().body.merge(getDefaultStyles().detail),
                        modifier = Modifier.padding(start = spaces.md),
                        maxLines = 1,
                        color = appColors.accent,
                    )
                }
            }
            // For example, 10 lines show the first 7 and the caption "+3 more"; with exactly 7 no
            // caption appears.
            if (lines.size > 7) {
                val remaining = lines.size - 7
                val morePlan = "+${remaining} more"
                Cap(morePlan)
            }
            // Both null info and an empty plan reach this note.
            if (lines.isEmpty()) Cap("No plan for this day yet.")
        }
        Row(
            horizontalArrangement = Arrangement.spacedBy(spaces.md)
        ) {
            ActionButton("Empty workout", variant = ButtonVariant.Tonal, onClick = { onCancel(); actions.onEmptyWorkout() })
            ActionButton("Other day", variant = ButtonVariant.Tonal, onClick = { onCancel(); actions.onChangeDay() })
        }
    }
}
