/*
 * Shows a searchable exercise list for picking one exercise, with muscle chips that narrow the
 * results and an optional way to create a custom exercise from the search text. The search text
 * and the chosen muscle are the only state kept here, and each recomposition rebuilds the catalog
 * from both lists and filters it again. Tapping a row hands that exercise to onPick.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import components.AppIcons
import app.ui.ButtonVariant
import app.ui.SpacingTokens
import app.ui.ThemeParser
import app.ui.UiComponents
import `fun`.harshit.keelgym.logic.Exercise

@Composable
fun ExercisePicker(
    title: String,
    exercises: List<Exercise>,
    customs: List<Exercise> = emptyList(),
    onPick: (Exercise) -> Unit,
    onCreate: ((String) -> Unit)? = null,
) {
    // The query is kept as typed; only the create button at the end trims it.
    var q by
        remember {
            mutableStateOf(
                "",
            )
        }
    // Null means no muscle filter, and the "All" chip is selected.
    var muscle by
        remember {
            mutableStateOf<String?>(
                null,
            )
        }
    // Built again on each recomposition, so any change to exercises or customs shows at once.
    val all =
        exerciseCatalog(
            exercises,
            customs,
        )
    // A blank muscle is passed on as null, the same as the "All" choice.
    val list =
        filterExercises(
            all,
            q,
            if (muscle.isNullOrBlank()) null else muscle,
        )
    // Read so the list can be capped relative to the screen.
    val h =
        LocalConfiguration.current.screenHeightDp
    Column(
        Modifier.fillMaxWidth()
            .padding(
                16.dp,
            ),
    ) {
        Text(
            title,
            style =
                ThemeParser.current().typography.title,
        )
        UiComponents.SearchField(
            q,
            { q = it },
            Modifier.padding(top = SpacingTokens.gap()),
            "Search ${all.size} exercises",
            null,
            false,
        )
        UiComponents.ChipRow(
            modifier =
                Modifier.padding(vertical = SpacingTokens.gap()),
        ) {
            MuscleChip(
                "All",
                muscle == null,
            ) { muscle = null }
            muscles.forEach { m ->
                MuscleChip(
                    m.replaceFirstChar { it.uppercaseChar() },
                    muscle == m,
                ) { muscle = m }
            }
        }
        // The list may take at most 55% of the screen height, for example 440dp on an 800dp
        // screen, and scrolls beyond that.
        LazyColumn(
            modifier =
                Modifier.heightIn(
                    max = (h * 0.55f).dp,
                ),
        ) {
            // The no-results item and the create button below exclude each other:
            // CreateNewExerciseButton shows only with an empty list, the ghost button only with a
            // non-empty one.
            if (list.isEmpty()) {
                item {
                    Column {
                        Text("No match")
                        CreateNewExerciseButton(onCreate, q)
                    }
                }
            }
            // Keys must be unique in a LazyColumn, so two catalog entries sharing an id would fail
            // here. The supporting line is the equipment plus at most two primary muscles, for
            // example "Barbell · chest · triceps".
            items(
                items = list,
                key = { it.id },
            ) { ex ->
                UiComponents.ListRow(
                    headline = ex.name,
                    supporting = listOf(ex.equipment).plus(ex.primary.take(2)).joinToString(" · "),
                    leading = { ExerciseSupporting(ex) },
                    onClick = { onPick(ex) },
                )
            }
            // Hidden when onCreate is null, so callers opt in to creation.
            if (onCreate != null && list.isNotEmpty()) {
                item {
                    // Creates a custom exercise named after the current search text.
                    UiComponents.Button(
                        "New custom exercise",
                        { onCreate(q.trim()) },
                        Modifier.padding(top = SpacingTokens.gap()),
                        ButtonVariant.Ghost,
                        icon = AppIcons.add,
                    )
                }
            }
        }
    }
}
