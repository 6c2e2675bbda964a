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
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import design.FilterRow
import design.SpacingMd
import design.SpacingSm
import design.SpacingXl
import design.SpacingXs
import design.TopBar
import design.showOptionalDialog
import `fun`.harshit.keelgym.logic.Exercise

/**
 * Screen body for the exercise list. `all` only feeds the search placeholder count, while `list`
 * supplies the rows shown. All state is owned by the caller, and this body only writes to it.
 */
@Composable
internal fun ExercisesScreenBody(
    queryState: MutableState<String>,
    all: List<Exercise>,
    list: List<Exercise>,
    creatingState: MutableState<Boolean>,
    selState: MutableState<String?>,
    muscleState: MutableState<Muscle>,
) {
    Column(Modifier.fillMaxSize()) {
        TopBar(
            title = "Exercises",
            onBack = LocalPageBack.current,
            action = { ExercisesCreateAction(creating = creatingState) },
        )
        // The placeholder counts `all`, not the filtered `list`, so the number stays the same
        // while the user searches or filters.
        showOptionalDialog(
            readSearchQuery(queryState),
            { searchChanged(queryState, it) },
            Modifier.padding(horizontal = SpacingXs),
            "Search ${all.size} exercises",
            null,
            false,
        )
        FilterRow(
            modifier = Modifier
                .padding(horizontal = SpacingXs, vertical = SpacingXl),
            content = { MuscleFilterContent(muscle = muscleState) },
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

private fun LazyListScope.buildExerciseList(
    list: List<Exercise>,
    creatingState: MutableState<Boolean>,
    selState: MutableState<String?>,
) {
    // `items` on an empty list adds no rows, so this empty-state card is then the only row. Its
    // action opens the create flow, the same as the top-bar button.
    if (list.isEmpty()) {
        item {
            showEmptyState(
                title = "No exercises",
                body = "Add a movement or clear search/filter.",
                actionLabel = "Add movement",
                emphasize = true,
                onAction = { writeCreating(creatingState, true) },
            )
        }
    }
    // Rows are keyed by id, and LazyColumn throws on duplicate keys, so ids must be unique within
    // `list`. Selection is held as a name, so every card with a matching name shows as selected.
    items(
        items = list,
        key = { exerciseKey(it) },
    ) { e ->
        SelectableCard(
            modifier = Modifier.fillMaxWidth(),
            selected = selState.value == e.name,
            onClick = { selState.value = e.name },
        ) {
            Row(
                modifier = Modifier
                    .padding(horizontal = SpacingXs, vertical = SpacingSm),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(SpacingSm),
            ) {
                // The weight takes the width left over after the MuscleTag, so a long name is cut
                // with an ellipsis and the tag stays visible.
                Text(
                    e.name + if (e.isCustom) " • custom" else "",
                    modifier = Modifier.weight(1f),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                MuscleTag(label = e.primary)
            }
        }
    }
}

/**
 * Only sets `creating` to true. Nothing in this file sets it back to false.
 */
@Composable
private fun ExercisesCreateAction(creating: MutableState<Boolean>) {
    PrimaryButton(
        text = "Create",
        onClick = { writeCreating(creating, true) },
        size = ButtonSize.Small,
    ) {
        Icon(Icons.Filled.Add, contentDescription = null)
    }
}

private fun readSearchQuery(queryState: MutableState<String>): String = queryState.value

private fun writeCreating(creatingState: MutableState<Boolean>, value: Boolean) {
    creatingState.value = value
}

private fun exerciseKey(exercise: Exercise): Any = exercise.id

private fun searchChanged(queryState: MutableState<String>, value: String) {
    queryState.value = value
}
