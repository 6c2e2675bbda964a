/*
 * Shows finished workout sessions that were logged natively, meaning they have no legacy workout
 * id, and a detail screen for one such session. nativeFinishedSessions loads the session list off
 * the main thread whenever ModelRepo's revision or readiness changes. NativeSessionDetail loads
 * one session's sets the same way, keeps only the completed sets, orders them and groups them by
 * exercise, then renders them inside a Page. Two local states steer the screen: an open bar path
 * session id, which replaces the whole page with BarSessionScreen, and a pending delete request,
 * which is handed to DeleteConfirm.
 */
package `fun`.harshit.keelgym.ui.spec

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.ui.UiComponents.drawChip as Chip
import app.ui.UiComponents.showOverflowMenu as OverflowMenu
import app.ui.UiComponents.ContentBox as Panel
import app.ui.SpacingTokens.spacingSm as cellGap
import app.ui.Dimens.trailingColumn as labelWidth
import app.ui.UiComponents.getBodyStyle as numericStyle
import app.ui.SpacingTokens.spacingSm as rowGap
import app.ui.themeTokens as tokens
import `fun`.harshit.keelgym.data.ModelRepo
import `fun`.harshit.keelgym.data.Repo
import `fun`.harshit.keelgym.logic.spec.logging.LogText
import `fun`.harshit.keelgym.model.SessionRecord
import `fun`.harshit.keelgym.model.SessionStatus
import `fun`.harshit.keelgym.model.SetKind
import `fun`.harshit.keelgym.model.SetRecord
import `fun`.harshit.keelgym.model.SetStatus
import `fun`.harshit.keelgym.ui.AskDelete
import `fun`.harshit.keelgym.ui.BarSessionScreen
import `fun`.harshit.keelgym.ui.DeleteConfirm
import `fun`.harshit.keelgym.ui.Hint
import `fun`.harshit.keelgym.ui.Page
import `fun`.harshit.keelgym.ui.dateText
import `fun`.harshit.keelgym.ui.deleteMenuItem
import `fun`.harshit.keelgym.ui.nativeTarget
import `fun`.harshit.keelgym.ui.spec.analytics.exerciseName
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Keyed on rev and ready so the list reloads after any store change; until ready it yields an
 * empty list without reading the store.
 */
@Composable
fun nativeFinishedSessions(): State<List<SessionRecord>> = produceState(
    initialValue = emptyList(),
    key1 = ModelRepo.rev,
    key2 = ModelRepo.ready
) {
    value = if (!ModelRepo.ready) emptyList() else withContext(Dispatchers.Default) {
        // Any exception from the store read becomes an empty list instead of crashing the
        // composition.
        runCatching {
            ModelRepo.store.sessions().filter {
                it.status == SessionStatus.COMPLETED && it.legacyWorkoutId == null
            }
        }.getOrDefault(emptyList())
    }
}

@Composable
fun NativeSessionDetail(
    record: SessionRecord,
    onBack: () -> Unit
) {
    val bar = remember { mutableStateOf<String?>(null) }
    val delete = remember { mutableStateOf<AskDelete?>(null) }
    // Reloads when the record id or ModelRepo.rev changes and falls back to an empty list on
    // failure; despite its name, this still holds every set of the session.
    val completed by produceState(emptyList<SetRecord>(), record.id, ModelRepo.rev) {
        value = withContext(Dispatchers.Default) {
            runCatching { ModelRepo.store.setsFor(record.id) }.getOrDefault(emptyList())
        }
    }
    // Orders by orderIndex, then setIndex. For example, (0,2), (1,1), (0,1) becomes (0,1), (0,2),
    // (1,1).
    val sorted = remember(completed) {
        completed
            .filter { it.status == SetStatus.COMPLETED }
            .sortedWith(compareBy<SetRecord>({ it.orderIndex }, { it.setIndex }))
    }
    // groupBy keeps exercises in the order of their first sorted set and keeps each group's sets
    // in sorted order. It also makes each exerciseId unique, which the lazy item key below relies
    // on.
    val grouped = remember(sorted) {
        sorted
            .groupBy { it.exerciseId }
            .entries
            .toList()
    }

    // Back closes an open bar path view first, otherwise leaves the screen.
    BackHandler {
        if (bar.value != null) bar.value = null else onBack()
    }

    // The early return skips the Page and DeleteConfirm entirely while a bar path view is open.
    bar.value?.let { id ->
        BarSessionScreen(id) { bar.value = null }
        return
    }

    Page(
        title = record.title.ifBlank { "Workout" },
        onBack = onBack,
        actions = {
            OverflowMenu(
                listOf(
                    deleteMenuItem {
                        // Uses the same blank-title fallback as the page header.
                        delete.value = AskDelete(
                            listOf(nativeTarget(record.id)),
                            record.title.ifBlank { "Workout" }
                        )
                    }
                )
            )
        }
    ) {
        item {
            val duration = record.endedAt?.let {
                // Whole minutes, truncated. For example, an end time 150000 ms after the start
                // gives " · 2 min"; a missing end time, or one not after the start, shows only the
                // date.
                if (it > record.startedAt) " \u00b7 ${(it - record.startedAt) / 60000L} min" else ""
            } ?: ""
            Hint(dateText(record.startedAt, "EEEE d MMMM yyyy, HH:mm") + duration)
        }
        if (grouped.isEmpty()) item {
            Hint("No completed sets")
        }
        items(grouped, key = { it.key }) { (exerciseId, sets) ->
            Panel {
                Text(exerciseName(exerciseId), style = tokens().type.title)
                sets.forEach { set ->
                    val session = Repo.barSessions.firstOrNull { it.setId == set.id }
                    Row(
                        Modifier.fillMaxWidth().padding(top = rowGap),
                        horizontalArrangement = Arrangement.spacedBy(cellGap),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            if (set.setType == SetKind.WARMUP) "W" else set.setIndex.toString(),
                            Modifier.width(labelWidth),
                            color = if (set.setType == SetKind.WARMUP) tokens().warmup else tokens().secondary,
                            style = tokens().type.label
                        )
                        Text(
                            LogText.summary(set),
                            Modifier.weight(1f),
                            style = tokens().type.body.merge(numericStyle())
                        )
                        if (session != null) {
                            // A negative quality shows the chip without a score.
                            Chip(
                                if (session.quality >= 0) "Bar path ${session.quality}/100" else "Bar path",
                                false,
                                { bar.value = session.id })
                        }
                    }
                    // Indented by labelWidth so the note lines up under the summary column instead
                    // of the set label.
                    if (set.note.isNotBlank()) Hint(set.note, Modifier.padding(start = labelWidth))
                }
            }
        }
        if (record.note.isNotBlank()) item {
            Panel {
                Text("Note", color = tokens().accent, style = tokens().type.label)
                Text(record.note, style = tokens().type.body)
            }
        }
    }

    // Receives whatever delete request is pending; dismissing clears it, and a finished delete
    // leaves the screen through onBack.
    DeleteConfirm(
        delete = delete.value,
        onDismiss = { delete.value = null },
        onDeleted = { onBack() }
    )
}
