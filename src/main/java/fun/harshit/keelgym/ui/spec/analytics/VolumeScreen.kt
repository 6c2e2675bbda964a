/*
 * Renders training-volume analytics, showing working-set counts, muscle totals and per-exercise
 * load for either one program rotation or a rolling 7-day window. VolumeScreen shows a loading
 * state until analytics data exists, then hands it to VolumeContent. VolumeContent builds both
 * lists of choices once per data value and switches between them with a segment selector. The
 * chosen report goes to reportItems, which appends lazy-list items for the summary, muscles,
 * indirect work and unmapped exercises, then one ExerciseVolumeCard per exercise. The mode and the
 * selected index survive recreation, and the index resets whenever the mode changes.
 */
package `fun`.harshit.keelgym.ui.spec.analytics

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import app.ui.SpacingTokens.spacingLg as spaceL
import app.ui.SpacingTokens.spacingMd as spaceM
import app.ui.SpacingTokens.spacingSm as spaceS
import app.ui.SpacingTokens.spacingXs as spaceXs
import app.ui.ThemeParser.currentTheme as appTheme
import app.ui.UiComponents.ChipRow as AnalyticsChoiceRow
import app.ui.UiComponents.ContentBox
import app.ui.UiComponents.InfoCard as AnalyticsEmptyState
import app.ui.UiComponents.ScreenHeader as ScreenTopBar
import app.ui.UiComponents.choiceList as AnalyticsSegmentSelector
import app.ui.UiComponents.drawChip as ChoiceChip
import app.ui.UiComponents.showSettingRow as ListRow
import `fun`.harshit.keelgym.logic.spec.analytics.AnalyticsData
import `fun`.harshit.keelgym.logic.spec.analytics.ExerciseWindow
import `fun`.harshit.keelgym.logic.spec.analytics.Labels
import `fun`.harshit.keelgym.logic.spec.analytics.MuscleLine
import `fun`.harshit.keelgym.logic.spec.analytics.Rotations
import `fun`.harshit.keelgym.logic.spec.analytics.VolumeReview
import `fun`.harshit.keelgym.ui.BarList
import `fun`.harshit.keelgym.ui.Hint
import `fun`.harshit.keelgym.ui.StatRow

/** Volume per rotation or per rolling 7 days. Shows a loading state until the analytics data is ready. */
@Composable
fun VolumeScreen(
    onBack: (() -> Unit)? = null,
    showTopBar: Boolean = true,
) {
    val data = rememberAnalyticsData().value
    // A null value means the data is not ready yet. The top bar is still drawn in that state, so
    // back navigation stays available while loading.
    if (data == null) {
        Column(Modifier.fillMaxSize()) {
            if (showTopBar) ScreenTopBar("Volume", onBack = onBack)
            AnalyticsLoading()
        }
        return
    }
    VolumeContent(data, onBack, showTopBar)
}

@Composable
fun VolumeContent(data: AnalyticsData, onBack: (() -> Unit)?, showTopBar: Boolean) {
    // Holds "rotation" or "rolling", the keys passed to the selector below. Any value other than
    // "rotation" selects the rolling list.
    var mode by rememberSaveable { mutableStateOf("rotation") }
    // Keyed on mode, so switching views resets pick to 0 rather than carrying an index over from
    // the other list.
    var pick by rememberSaveable(mode) { mutableStateOf(0) }
    // Fixed once per data value, so the rolling windows stay anchored to one instant across later
    // recompositions.
    val now = remember(data) { System.currentTimeMillis() }

    // Rotation choices, paired with the number of sessions that are in no rotation.
    val rotations = remember(data) {
        val split = Rotations.split(data)
        // Reverses the order from Rotations.split, so index 0, the default pick, is the last
        // rotation in that order.
        val bundles = split.rotations.reversed().map { rot ->
            val sessionIds = rot.allSessions.map { it.id }.toHashSet()
            // The note counts only rot.sessions, while the report counts allSessions. For example,
            // 4 sessions with 1 extra reads "4 sessions plus 1 extra out of order", and the report
            // shows 5 sessions.
            Choice(
                label = "Rotation ${rot.index}",
                report = VolumeReview.report(
                    "Rotation ${rot.index}",
                    rot.fromMs, rot.toMs,
                    data.countedSets.filter { it.sessionId in sessionIds },
                    rot.allSessions.size,
                ),
                badge = when (rot.complete) {
                    // A complete rotation and one whose completeness is unknown (null) both get no
                    // badge. Only false shows one.
                    true -> null
                    false -> "In progress"
                    null -> null
                },
                note = Labels.dateRange(rot.fromMs, rot.toMs, data.zone) +
                    ", ${rot.sessions.size} ${if (rot.sessions.size == 1) "session" else "sessions"}" +
                    if (rot.extras.isNotEmpty()) " plus ${rot.extras.size} extra out of order" else "",
            )
        }
        // Paired as (choices, unassigned count). The count drives the note shown only in rotation
        // mode.
        bundles to split.unassigned.size
    }
    val weeks = remember(data) {
        // Each rolling report becomes a choice directly, keeping its own label and date range. No
        // badge is ever set.
        VolumeReview.rolling(data, now, 7, 6).map {
            Choice(
                label = it.label,
                report = it,
                badge = null,
                note = Labels.dateRange(it.fromMs, it.toMs, data.zone) +
                    ", a rolling 7 days (not a calendar week)",
            )
        }
    }
    val choices = if (mode == "rotation") rotations.first else weeks
    // Clamps a stale pick into range; for example, pick 5 with 3 choices selects index 2. With no
    // choices the upper bound becomes 0, not -1, so coerceIn does not throw, and getOrNull(0)
    // yields null.
    val shown = pick.coerceIn(0, (choices.size - 1).coerceAtLeast(0))
    val selected = choices.getOrNull(shown)

    AnalyticsPage("Volume", onBack, showTopBar) {
        item {
            AnalyticsSegmentSelector(
                listOf("rotation" to "Per rotation", "rolling" to "Rolling 7 days"),
                mode,
                { mode = it },
                Modifier.fillMaxWidth(),
            )
        }
        item {
            Hint(
                if (mode == "rotation") {
                    "A rotation is one pass through the program. Rest days move, so it is not a week and is not called weekly volume."
                } else {
                    "The last 7 days from now, then the 7 days before that. Sets are placed by when they happened."
                }
            )
        }
        // Sessions with no rotation position are left out of every rotation. This note tells the
        // user they are still counted in the rolling view.
        if (mode == "rotation" && rotations.second > 0) {
            item {
                AnalyticsNote(
                    "${rotations.second} older ${if (rotations.second == 1) "workout is" else "workouts are"}" +
                        " not placed in a rotation (no rotation position). They show in the rolling view."
                )
            }
        }
        if (choices.isEmpty()) {
            item {
                AnalyticsEmptyState(
                    "",
                    "Nothing to count yet",
                    primaryAction = if (mode == "rotation") {
                        "Rotations appear once you finish workouts that follow the program."
                    } else {
                        "Log working sets and they are counted here."
                    },
                )
            }
        } else {
            item {
                AnalyticsChoiceRow {
                    // Each chip shows its badge in brackets, for example "Rotation 4 (In
                    // progress)". Tapping a chip stores its index as pick.
                    choices.forEachIndexed { index, choice ->
                        val badge = choice.badge?.let { " ($it)" } ?: ""
                        ChoiceChip(choice.label + badge, index == shown, { pick = index })
                    }
                }
            }
            // selected is null only when choices is empty, and that case takes the branch above.
            selected?.let { reportItems(it, data) }
        }
    }
}

/**
 * Shows the side split only when one-sided work exists. For example, 4 sets with L 3, R 2 and 5
 * efforts give "4 (L 3 / R 2, 5 efforts)"; otherwise it shows just "4".
 */
private fun muscleText(m: MuscleLine): String =
    if (m.unilateralEfforts > 0) {
        "${m.directSets} (L ${m.leftExposures} / R ${m.rightExposures}, ${m.directEfforts} efforts)"
    } else {
        m.directSets.toString()
    }

private fun LazyListScope.reportItems(choice: Choice, data: AnalyticsData) {
    val report = choice.report
    item {
        ContentBox {
            Text(choice.label, style = appTheme.typography.title)
            choice.note?.let { Hint(it, modifier = Modifier.padding(top = spaceXs)) }
            val stats = listOf(
                "Working sets" to report.workingExposures.toString(),
                "Sessions" to report.sessionCount.toString(),
                "Warm-ups" to report.warmupSets.toString(),
            )
            // Efforts differ from exposures only when one-sided work counts sides separately. In
            // that case "Side efforts" is put ahead of the other stats and the explanatory hint is
            // shown.
            val sideEfforts = if (report.workingEfforts != report.workingExposures) {
                listOf("Side efforts" to report.workingEfforts.toString())
            } else {
                emptyList()
            }
            StatRow(sideEfforts + stats, Modifier.padding(top = spaceM))
            if (report.workingEfforts != report.workingExposures) {
                Hint(
                    "One-sided work counts once per left and right pair in working sets, and every side in side efforts.",
                    modifier = Modifier.padding(top = spaceS),
                )
            }
        }
    }
    // An empty period stops here, skipping the muscle, indirect and exercise sections entirely.
    if (report.exercises.isEmpty()) {
        item { AnalyticsEmptyState("", "Nothing in this period", primaryAction = "Nothing was logged in these dates.") }
        return
    }
    item { AnalyticsSectionHeader("Muscles", "Working sets counted per muscle.") }
    // Keeps muscles that have only incomplete pairs, so their missing-side notes still appear even
    // with a zero-length bar. Bar length comes from directSets alone.
    val direct = report.muscles.filter { it.directSets > 0 || it.directEfforts > 0 || it.incompletePairs > 0 }
    if (direct.isEmpty()) item { AnalyticsBodyText("No muscle has working sets here.") }
    else item {
        ContentBox {
            BarList(direct.map { Triple(it.muscle, it.directSets.toDouble(), muscleText(it)) })
            direct.filter { it.incompletePairs > 0 }.forEach { line ->
                AnalyticsNote(
                    "${line.muscle}: ${line.incompletePairs} left/right " +
                        (if (line.incompletePairs == 1) "pair is" else "pairs are") +
                        " missing a side. The missing side is not copied from the other.",
                    Modifier.padding(top = spaceM),
                    true,
                )
            }
        }
    }

    // Indirect counts are listed separately from the bars and never added to direct sets.
    val indirect = report.muscles.filter { it.indirectSets > 0 }
    if (indirect.isNotEmpty()) {
        item { AnalyticsSectionHeader("Indirect work", "Whole numbers, from your log only.") }
        item {
            ContentBox {
                indirect.forEach { line ->
                    ListRow(
                        line.muscle,
                        Modifier,
                        "${line.indirectSets} working ${if (line.indirectSets == 1) "set" else "sets"} where it helps",
                    )
                }
            }
        }
    }
    // Exercises with no muscle listed still appear in the exercise cards below; only the muscle
    // totals leave them out.
    if (report.unmappedExercises.isNotEmpty()) {
        item {
            AnalyticsNote(
                "Not in any muscle count because they have no muscle listed: " +
                    "${report.unmappedExercises.joinToString { exerciseName(it) }}."
            )
        }
    }
    item { AnalyticsSectionHeader("Exercises", "Exercises are shown separately and are never mixed together.") }
    // The key includes the choice label as well as the exercise id, so the same exercise in
    // different periods gets a distinct item key.
    report.exercises.forEach { ex ->
        item(key = "ex-${choice.label}-${ex.exerciseId}") { ExerciseVolumeCard(ex, data) }
    }
}

@Composable
private fun ExerciseVolumeCard(ex: ExerciseWindow, data: AnalyticsData) {
    ContentBox {
        Text(exerciseName(ex.exerciseId), style = appTheme.typography.title)
        // The straight count always appears, even at 0, while extras and warm-ups appear only when
        // positive. For example, 3 straight, 2 extension and 0 warm-up give "3 straight / 2 with
        // extras".
        val working = listOfNotNull(
            "${ex.straightSets} straight",
            (ex.extensionSets > 0).let { if (it) "${ex.extensionSets} with extras" else null },
            ex.warmupSets.takeIf { it > 0 }?.let { "$it warm-up" },
        ).joinToString(" / ")
        Hint(working, modifier = Modifier.padding(top = spaceXs))
        ex.unilateral?.let { u ->
            val extra = if (u.incompletePairs.isNotEmpty()) " - ${u.incompletePairs.size} incomplete" else ""
            Hint(
                "Left ${u.exposuresLeft} / Right ${u.exposuresRight} / " +
                    "${u.totalEfforts} side efforts$extra",
                modifier = Modifier.padding(top = spaceS),
            )
        }

        val partial = ex.partialReps.takeIf { it.known > 0 || it.unknown > 0 }?.let { "Partial reps: ${Labels.reps(it)} (not counted as full)" }
        val drops = ex.dropStages.takeIf { it > 0 }?.let { "Drop stages: $it, ${Labels.reps(ex.dropStageFullReps)} full reps in them" }
        val failures = ex.failedAttempts.takeIf { it > 0 }?.let { "Failed attempts: $it (not reps)" }
        // Subsequent movements are described on their own lines and never merged into this
        // exercise. If no reps, partials or hold time are known, the line says "done".
        val subsequent = ex.subsequent.map { item ->
            val repText = item.reps.takeIf { it.known > 0 }?.let { "${Labels.reps(it)} reps" }
            val partialText = item.partialReps.takeIf { it.known > 0 }?.let { "${Labels.reps(it)} partial" }
            val holdText = item.holdSeconds.takeIf { it.known > 0.0 }?.let { Labels.seconds(it) }
            val statement = listOfNotNull(repText, partialText, holdText).joinToString(", ").ifBlank { "done" }
            "${exerciseName(item.exerciseId)}: $statement over ${item.bouts} ${if (item.bouts == 1) "set" else "sets"} " +
                "(separate movement, not added to this exercise or its muscles)"
        }
        // Shown when any hold time is known or any hold has an unknown length, so unknown-only
        // holds are still reported.
        val hold = ex.volume.holdSeconds.takeIf { it.known > 0.0 || it.unknown > 0 }?.let { "Holds: ${Labels.seconds(it)}" }

        (subsequent + listOfNotNull(partial, drops, failures, hold)).forEach { line ->
            Text(line, color = appTheme.muted, style = appTheme.typography.body, modifier = Modifier.padding(top = spaceS))
        }

        // The volume section, with its disclaimers, appears only when at least one load line
        // exists. Each line is labelled with its own equipment name.
        if (ex.volume.lines.isNotEmpty()) {
            Text("Volume (load x reps)", style = appTheme.typography.label, modifier = Modifier.padding(top = spaceL))
            ex.volume.lines.forEach { line ->
                Text(
                    Labels.volumeLine(line, data.equipmentName(line.equipmentId)),
                    color = appTheme.text,
                    style = appTheme.typography.body,
                    modifier = Modifier.padding(top = spaceS),
                )
            }

            if (ex.mixedSetups) {
                Hint(
                    "Different machines or load types are listed separately and never added together.",
                    modifier = Modifier.padding(top = spaceS),
                )
            }
            Hint(
                "Volume is plain arithmetic of the load as reported. Partial and drop volume is not work, energy or an equal training effect.",
                modifier = Modifier.padding(top = spaceS),
            )
        }
    }
}
