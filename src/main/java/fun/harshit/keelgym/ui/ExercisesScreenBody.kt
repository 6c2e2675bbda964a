/*
 * Lays out the exercise browser: a top bar with a Create action, a query input, a muscle filter
 * row and a lazy list of exercise rows. All state lives in MutableState holders owned by the
 * caller. This code reads them and writes back through small helpers, so a tap changes the
 * caller's state and Compose recomposes. The `all` list only supplies the count in the input's
 * placeholder, and the rows come from `list`.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import app.ui.ThemeParser
import app.ui.UiComponents.ActionButton
import app.ui.UiComponents.ChipRow as FilterRow
import app.ui.UiComponents.ContentBox
import app.ui.UiComponents.InfoCard
import app.ui.UiComponents.Pill
import app.ui.SpacingTokens.spacingMd as SpacingMd
import app.ui.SpacingTokens.spacingSm as SpacingSm
import app.ui.SpacingTokens.spacingXl as SpacingXl
import app.ui.SpacingTokens.spacingXs as SpacingXs
import app.ui.UiComponents.ScreenHeader as TopBar
import app.ui.UiComponents.showOptionalDialog
import `fun`.harshit.keelgym.logic.Exercise

@Composable
internal fun ExercisesScreenBody(
    queryState: MutableState<String>,
    all: List<Exercise>,
    list: List<Exercise>,
    creatingState: MutableState<Boolean>,
    selState: MutableState<String?>,
    muscleState: MutableState<String>,
) {
    Column(Modifier.fillMaxSize()) {
        // The back action is read from the LocalPageBack composition local, not passed in as a
        // parameter.
        TopBar(
            title = "Exercises",
            onBack = LocalPageBack.current,
            trailing = { ExercisesCreateAction(creating = creatingState) },
        )
        // The arguments are positional: the current query, a callback that writes each edit into
        // queryState, horizontal padding, and a placeholder with the total count. For example, 120
        // exercises give "Search 120 exercises".
        showOptionalDialog(
            readSearchQuery(queryState),
            { searchChanged(queryState, it) },
            Modifier.padding(horizontal = SpacingXs),
            "Search ${all.size} exercises",
            null,
            false,
        )
        // MuscleFilterContent(muscleState) returns a composable lambda, and the trailing () calls
        // it inside the row's content.
        FilterRow(
            modifier = Modifier
                .padding(horizontal = SpacingXs, vertical = SpacingXl),
            content = { MuscleFilterContent(muscleState)() },
        )
        LazyColumn(
            Modifier.fillMaxSize(),
            contentPadding = PaddingValues(horizontal = SpacingXs, vertical = SpacingMd),
        ) {
            buildExerciseList(
                list = list,
                creatingState = creatingState,
                selState = selState,
            )
        }
    }
}

/**
 * A row whose id equals selState is drawn in the accent colour at 18% alpha, and every other row
 * uses the card colour. Tapping a row stores its id in selState.
 */
private fun LazyListScope.buildExerciseList(
    list: List<Exercise>,
    creatingState: MutableState<Boolean>,
    selState: MutableState<String?>,
) {
    // When the list is empty, only this card is added, because items() then adds no rows. Its
    // action sets creatingState to true, just as the Create button does.
    if (list.isEmpty()) {
        item {
            InfoCard(
                label = "",
                subtitle = "No exercises",
                primaryAction = "Add a movement or clear search/filter.",
                secondarySubtitle = "Add movement",
                onPrimaryClick = { writeCreating(creatingState, true) },
            )
        }
    }
    // Rows are keyed by id, and LazyColumn throws on duplicate keys, so ids must be unique within
    // `list`. Selection is held as the id, the same key the detail pane and deep links use.
    items(
        items = list,
        key = { exerciseKey(it) },
    ) { e ->
        ContentBox(
            modifier = Modifier.fillMaxWidth(),
            background = if (selState.value == e.id) ThemeParser.currentTheme.accent.copy(alpha = 0.18f) else ThemeParser.currentTheme.card,
            onClick = { selState.value = e.id },
        ) {
            Row(
                modifier = Modifier
                    .padding(horizontal = SpacingXs, vertical = SpacingSm),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(SpacingSm),
            ) {
                // Weight 1f gives the name whatever width the pill leaves. One line with an
                // ellipsis keeps every row the same height, and custom exercises get a " • custom"
                // suffix.
                Text(
                    e.name + if (e.custom) " • custom" else "",
                    modifier = Modifier.weight(1f),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                // joinToString uses ", " as its default separator, so primary muscles Chest and
                // Triceps show as "Chest, Triceps".
                Pill(e.primary.joinToString())
            }
        }
    }
}

/**
 * This is the header's trailing action, and it only sets creating to true.
 */
@Composable
private fun ExercisesCreateAction(creating: MutableState<Boolean>) {
    ActionButton(
        text = "Create",
        onClick = { writeCreating(creating, true) },
        icon = Icons.Filled.Add,
    )
}

private fun readSearchQuery(queryState: MutableState<String>): String = queryState.value

private fun writeCreating(creatingState: MutableState<Boolean>, value: Boolean) {
    creatingState.value = value
}

private fun exerciseKey(exercise: Exercise): Any = exercise.id

private fun searchChanged(queryState: MutableState<String>, value: String) {
    queryState.value = value
}
